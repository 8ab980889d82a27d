/*
 * Turns an exception from the jalleLor SDK into one of a fixed set of entries. Each entry carries
 * a code string and a string resource for the user message. Each entry also stores the simple
 * class name of one exception type, and fromException matches on that name.
 */
package ixrerex.jallelor

import androidx.annotation.StringRes
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.core.exception.CameraPermissionException
import com.jallelor.sdk.core.exception.CaptureAlreadyActiveException
import com.jallelor.sdk.core.exception.EncoderException
import com.jallelor.sdk.core.exception.FaceDetectorException
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.LightingModelException
import com.jallelor.sdk.core.exception.MultiWindowUnsupportedException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.core.exception.UnsupportedDeviceException
import com.ixrerex.jallelor.R

// Maps the jalleLor SDK exceptions, by their simple class name, to an error code and a message resource.

enum class JalleLorError(val simpleName: String?, val errorCode: String, @StringRes val messageResId: Int) {
    CAMERA(CameraException::class.simpleName, "2200", R.string.jallelor__error_camera),
    CAMERA_PERMISSION(CameraPermissionException::class.simpleName, "2201", R.string.jallelor__error_camera_permission_denied),
    CAPTURE_ALREADY_ACTIVE(CaptureAlreadyActiveException::class.simpleName, "2202", R.string.jallelor__error_capture_already_active),
    /**
     * ENCODER reuses the network message, and FACE_DETECTOR and LIGHTING_MODEL share the generic
     * failure title.
     */
    ENCODER(EncoderException::class.simpleName, "2203", R.string.jallelor__error_network),
    FACE_DETECTOR(FaceDetectorException::class.simpleName, "2204", R.string.jallelor_failure_generic_title),
    LIGHTING_MODEL(LightingModelException::class.simpleName, "2205", R.string.jallelor_failure_generic_title),
    MULTI_WINDOW(MultiWindowUnsupportedException::class.simpleName, "2206", R.string.jallelor__error_multi_window_mode_unsupported),
    SERVER(ServerException::class.simpleName, "2207", R.string.jallelor__error_server),
    NETWORK(NetworkException::class.simpleName, "2208", R.string.jallelor__error_network),
    UNSUPPORTED_DEVICE(UnsupportedDeviceException::class.simpleName, "2209", R.string.jallelor__error_device_not_supported),
    /**
     * Fallback entry; its messageResId is 0 rather than a string resource id.
     */
    GENERIC(JalleLorException::class.simpleName, "2210", 0);

    companion object {
        /**
         * A null exception or a null reason yields GENERIC. Otherwise the runtime class simple
         * name is compared exactly against each entry in declaration order. So a
         * CameraPermissionException maps to CAMERA_PERMISSION ("2201"), and a subclass whose name
         * is not listed falls through to GENERIC.
         */
        fun fromException(e: JalleLorException?) = e?.takeIf { it.reason != null }?.let {
            values().firstOrNull { error-> error.simpleName == it::class.java.simpleName } ?: GENERIC
        } ?: GENERIC
    }

}
