/*
 * Builds the navigation action from the video verification screen to its camera screen and packs
 * the file name, lens facing value and model into a Bundle. The private action can only be created
 * through the companion factory. The model's storage type is chosen when getArguments runs, not
 * when the action is built.
 */
package app.fragment.videoverification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.R
import app.model.VideoVerificationModel
import java.io.Serializable

class VideoVerificationFragmentDirections private constructor() {

    private data class ActionFragmentVideoVerificationToFragmentVideoVerificationCamera(
        val fileName: String,
        val lensFacing: Int,
        val model: VideoVerificationModel
    ) : NavDirections {

        /**
         * Names the navigation graph action that the NavController follows with the Bundle from
         * getArguments.
         */
        override fun getActionId(): Int = R.id.action_fragmentVideoVerification_to_fragmentVideoVerificationCamera

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("fileName", fileName)
            result.putInt("lensFacing", lensFacing)
            // Parcelable is checked first, so a model class that implements both interfaces is
            // stored as Parcelable. If it implements neither, every call to getArguments throws
            // rather than returning a partial Bundle.
            if (Parcelable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
                result.putParcelable("model", model as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
                result.putSerializable("model", model as Serializable)
            } else {
                throw UnsupportedOperationException(VideoVerificationModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * The fileName and lensFacing values go into the Bundle unchanged, under the keys
         * "fileName" and "lensFacing".
         */
        fun actionFragmentVideoVerificationToFragmentVideoVerificationCamera(
            fileName: String,
            lensFacing: Int,
            model: VideoVerificationModel
        ): NavDirections =
                ActionFragmentVideoVerificationToFragmentVideoVerificationCamera(fileName, lensFacing, model)
    }
}
