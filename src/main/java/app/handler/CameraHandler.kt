package app.handler

import androidx.appcompat.app.AppCompatActivity
import com.sysarel.businesscomponents.camera.CameraDialog
import com.sysarel.businesscomponents.camera.CameraMedia
import com.sysarel.businesscomponents.exception.PermissionException
import com.sysarel.businesscomponents.vehiclestatusreport.SummaryInfo
import com.sysarel.businesscomponents.vehiclestatusreport.toCameraMedia
import android.widget.Toast
import app.R
import java.util.Objects

object CameraHandler {
    var isCameraOpened: Boolean = false
        private set

    /**
     * Opens camera dialog.
     * @param activity host activity
     * @param cameraMedia media to capture
     * @param onDismiss will be called on dismiss
     */
    fun openCamera(
        activity: AppCompatActivity,
        cameraMedia: CameraMedia,
        onDismiss: (MutableList<CameraMedia>) -> Unit = {}
    ) {
        // A single media item is wrapped as a one-element list so both overloads share one dialog
        // path.
        openCamera(activity, listOf(cameraMedia), onDismiss)
    }

    /**
     * Opens camera dialog.
     * @param activity host activity
     * @param cameraMediaList media to capture
     * @param onDismiss will be called on dismiss
     */
    fun openCamera(
        activity: AppCompatActivity,
        cameraMediaList: List<CameraMedia>,
        onDismiss: (MutableList<CameraMedia>) -> Unit = {}
    ) {
        // The flag is set before the dialog is shown and cleared only in the dismiss listener, so
        // an error that does not dismiss leaves it true.
        isCameraOpened = true
        val dialog =
            CameraDialog(cameraMediaList, onDismissListener = { mediaList ->
                isCameraOpened = false
                onDismiss(mediaList)
            }, onErrorListener = {
                val message =
                    if (it is PermissionException && !it.message.isNullOrEmpty())
                        it.message!!
                    else activity.getString(R.string.camera_take_picture_permissions_not_granted)
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
            )

        // The dialog is shown without a tag.
        dialog.show(Objects.requireNonNull(activity.supportFragmentManager), null)
    }


    /**
     * Converts the image items of the summary to camera media.
     * @param summaryInfo summary holding the image items
     * @return list of CameraMedia
     */
    fun getCameraMedia(
        summaryInfo: SummaryInfo
    ): List<CameraMedia> {
        // One camera media entry is made per image item, in the same order as the items.
        return summaryInfo.imageItemList.map {
            it.toCameraMedia()
        }
    }

}
