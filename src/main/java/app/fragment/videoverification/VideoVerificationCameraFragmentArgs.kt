/*
 * Carries the camera screen's three required navigation arguments and converts them to and from a
 * Bundle. toBundle writes fileName and lensFacing directly and stores model as Parcelable or
 * Serializable, depending on which interface the model class implements, checking Parcelable
 * first. fromBundle mirrors this by setting the class loader and then requiring every key to be
 * present and non-null. Any missing or null value throws IllegalArgumentException.
 */
package app.fragment.videoverification

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import app.model.VideoVerificationModel

import java.io.Serializable

data class VideoVerificationCameraFragmentArgs(
    val fileName: String,
    val lensFacing: Int,
    val model: VideoVerificationModel
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("fileName", this.fileName)
        result.putInt("lensFacing", this.lensFacing)
        // The check is made on the class, not the instance. A model class implementing neither
        // interface makes conversion throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
            result.putParcelable("model", this.model as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
            result.putSerializable("model", this.model as Serializable)
        } else {
            throw UnsupportedOperationException(VideoVerificationModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoVerificationCameraFragmentArgs {
            // The bundle is given this class's loader so it can restore the app's model class.
            bundle.classLoader = VideoVerificationCameraFragmentArgs::class.java.classLoader
            val __fileName : String?
            if (bundle.containsKey("fileName")) {
                __fileName = bundle.getString("fileName")
                if (__fileName == null) {
                    throw IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fileName\" is missing and does not have an android:defaultValue")
            }
            val __lensFacing : Int
            // containsKey is checked first because getInt returns 0 for a missing key, which would
            // be indistinguishable from a real lens value.
            if (bundle.containsKey("lensFacing")) {
                __lensFacing = bundle.getInt("lensFacing")
            } else {
                throw IllegalArgumentException("Required argument \"lensFacing\" is missing and does not have an android:defaultValue")
            }
            val __model : VideoVerificationModel?
            if (bundle.containsKey("model")) {
                if (Parcelable::class.java.isAssignableFrom(VideoVerificationModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
                    // bundle.get returns the stored object whichever way it was written. The
                    // nullable cast lets the check below report a null with its own message.
                    __model = bundle.get("model") as VideoVerificationModel?
                } else {
                    throw UnsupportedOperationException(VideoVerificationModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__model == null) {
                    throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle holding fileName and model but no lensFacing throws at the
            // lensFacing check before model is read.
            return VideoVerificationCameraFragmentArgs(__fileName, __lensFacing, __model)
        }
    }
}
