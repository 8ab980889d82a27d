/*
 * Shows a title-less dialog whose three buttons let the user take a photo, pick an image, or
 * cancel. The camera and gallery buttons each ask PermissionHandler for a permission. Each passes
 * a lambda that starts the matching intent from the hosting fragment under its own request code,
 * then closes the dialog.
 */
package app

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import app.fragment.BasePanelFragment
import app.handler.PermissionHandler
import app.injection.ApplicationModule
import app.permissions.Permission
import kotlinx.android.synthetic.main.chooser_popup.*

class ChooserPopup(private val fragment: BasePanelFragment) : Dialog(fragment.requireContext()) {

    // These request codes tag the two intents, so the fragment's onActivityResult can tell a
    // captured photo from a picked image.
    companion object {
        const val REQUEST_CODE_TAKE_PHOTO = 30001
        const val REQUEST_CODE_PICK_PHOTO = 30002
    }

    init {
        ApplicationModule.getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.chooser_popup)

        chooserPopupCamera.text = context.getString(R.string.damage_report_image_source_alert_camera)
        chooserPopupCamera.setOnClickListener {
            PermissionHandler.requestPermission(Permission.Camera, {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                fragment.startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO)
            })
            // This runs as soon as requestPermission returns, without waiting for the lambda, so
            // the dialog closes whatever the permission outcome.
            dismiss()
        }
        chooserPopupGallery.text =
            context.getString(R.string.damage_report_image_source_alert_gallery)
        chooserPopupGallery.setOnClickListener {
            PermissionHandler.requestPermission(Permission.Storage, {
                val pickIntent = Intent()
                pickIntent.type = "image/*"
                pickIntent.action = Intent.ACTION_GET_CONTENT
                fragment.startActivityForResult(
                    pickIntent,
                    REQUEST_CODE_PICK_PHOTO
                )
            })
            dismiss()
        }
        chooserPopupCancel.text =
            context.getString(R.string.damage_report_image_source_alert_dismiss)
        chooserPopupCancel.setOnClickListener {
            dismiss()
        }
    }

}
