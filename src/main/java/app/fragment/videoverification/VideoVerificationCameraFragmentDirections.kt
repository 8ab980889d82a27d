/*
 * Builds the navigation request that leaves the camera screen for the video verification screen
 * and carries the VideoVerificationModel along. The companion factory wraps the model in a private
 * NavDirections data class. Its getArguments packs the model into a Bundle under the same key that
 * VideoVerificationFragmentArgs.fromBundle reads back.
 */
package app.fragment.videoverification

import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.CheckResult
import androidx.annotation.NonNull
import androidx.navigation.NavDirections

import app.R
import app.model.VideoVerificationModel

import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get these directions.
 */
class VideoVerificationCameraFragmentDirections private constructor() {
  companion object {
    @NonNull
    @CheckResult
    fun actionFragmentVideoVerificationCameraToFragmentVideoVerification(
      @NonNull videoVerificationModel: VideoVerificationModel
    ): NavDirections = ActionFragmentVideoVerificationCameraToFragmentVideoVerification(videoVerificationModel)
  }

  private data class ActionFragmentVideoVerificationCameraToFragmentVideoVerification(
    val videoVerificationModel: VideoVerificationModel
  ) : NavDirections {
    override fun getActionId():
        Int = R.id.action_fragmentVideoVerificationCamera_to_fragmentVideoVerification

    @SuppressWarnings("CheckResult")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a model that implements both is stored as a
        // Parcelable. A model that implements neither throws here, when navigating, rather than
        // later when the destination reads its arguments.
        if (Parcelable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
          result.putParcelable("videoVerificationModel", this.videoVerificationModel as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
          result.putSerializable("videoVerificationModel", this.videoVerificationModel as
              Serializable)
        } else {
          throw UnsupportedOperationException(VideoVerificationModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
