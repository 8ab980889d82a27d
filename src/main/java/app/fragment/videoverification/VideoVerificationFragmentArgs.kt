/*
 * Carries the VideoVerificationModel into the video verification screen through a Bundle. toBundle
 * and fromBundle use the same key and check Parcelable before Serializable, so a bundle written by
 * one can be read back by the other. The camera screen's directions write the same key.
 */
package app.fragment.videoverification

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import app.model.VideoVerificationModel

import java.io.Serializable

data class VideoVerificationFragmentArgs(
  val videoVerificationModel: VideoVerificationModel
) : NavArgs {
  /**
   * If the model type implements neither Parcelable nor Serializable, this throws rather than
   * returning a bundle without the model.
   */
  @SuppressWarnings("CheckResult")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
      result.putParcelable("videoVerificationModel", this.videoVerificationModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
      result.putSerializable("videoVerificationModel", this.videoVerificationModel as
          Serializable)
    } else {
      throw UnsupportedOperationException(VideoVerificationModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VideoVerificationFragmentArgs {
      // The class loader is set so that the model's class can be resolved when the bundle's
      // contents are read.
      bundle.setClassLoader(VideoVerificationFragmentArgs::class.java.classLoader)
      val __videoVerificationModel : VideoVerificationModel?
      if (bundle.containsKey("videoVerificationModel")) {
        if (Parcelable::class.java.isAssignableFrom(VideoVerificationModel::class.java) ||
            Serializable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
          // If the key is present but its value is null, this throws, because the model is
          // required.
          __videoVerificationModel = bundle.get("videoVerificationModel") as VideoVerificationModel?
          if (__videoVerificationModel == null) {
            throw IllegalArgumentException("Argument \"videoVerificationModel\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(VideoVerificationModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A bundle without the key fails at once, because no default model exists.
        throw IllegalArgumentException("Required argument \"videoVerificationModel\" is missing and does not have an android:defaultValue")
      }
      return VideoVerificationFragmentArgs(__videoVerificationModel)
    }
  }
}
