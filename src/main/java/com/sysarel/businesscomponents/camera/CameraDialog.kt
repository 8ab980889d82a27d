/*
 * Full-screen dialog that walks through the requested pictures one at a time. It shows the current
 * entry's progress, title, subtitle and hint, asks for camera permission on demand and launches
 * the system capture intent. Each returned bitmap is written as a JPEG to the cache directory and
 * added to the view model, and the dialog closes once as many pictures as entries have been taken.
 * Closing passes the list the view model fills to onDismissListener, while a refused permission or
 * a missing camera app goes to onErrorListener.
 */
package com.sysarel.businesscomponents.camera

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.camera.CameraInjector
import com.sysarel.businesscomponents.exception.PermissionException
import java.io.File
import java.io.FileOutputStream

/**
 * Takes one picture per entry of [cameraMediaList] with the device's camera app; on dismiss the
 * list comes back with a file on every entry that was taken.
 */
class CameraDialog(
    private val cameraMediaList: List<CameraMedia> = emptyList(),
    private val onDismissListener: (MutableList<CameraMedia>) -> Unit = {},
    private val onErrorListener: (Exception) -> Unit = {}
) : DialogFragment() {

    // Counts the pictures taken by this instance and is compared with the list size to decide when
    // to close.
    private var captured = 0

    private val viewModel: CameraViewModel by viewModels { CameraInjector.component.getViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        // A recreated dialog keeps the list that its surviving view model already holds.
        if (savedInstanceState == null) viewModel.inputCameraMediaList = cameraMediaList
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.camera_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog that the system recreates has no pictures to take and no callbacks: it closes.
        if (savedInstanceState != null) return dismiss()
        view.findViewById<View>(R.id.cameraDialogClose).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.cameraDialogCapture).setOnClickListener { capture() }
        showCurrentMedia()
    }

    private fun showCurrentMedia() {
        // The view model picks the current entry; after each addMedia, the next call here shows
        // its new choice.
        val media = viewModel.getCurrentCameraMedia()
        // A missing title, subtitle or hint shows as empty text, and the title is prefixed with
        // the view model's progress text.
        view?.findViewById<TextView>(R.id.cameraDialogTitle)?.text = viewModel.getCurrentProgress() + media.title.orEmpty()
        view?.findViewById<TextView>(R.id.cameraDialogSubtitle)?.text = media.subtitle.orEmpty()
        view?.findViewById<TextView>(R.id.cameraDialogHint)?.text = media.hint.orEmpty()
    }

    private fun capture() {
        // Without permission it asks and returns; onRequestPermissionsResult calls capture again
        // once permission is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app handles the capture intent, the failure goes to onErrorListener instead of a
        // launch.
        if (intent.resolveActivity(requireContext().packageManager) == null) {
            onErrorListener(IllegalStateException(getString(R.string.camera_not_available)))
            return
        }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, CAPTURE_REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != CAMERA_PERMISSION_REQUEST) return
        // firstOrNull treats an empty result array as a refusal.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) capture()
        else onErrorListener(PermissionException(getString(R.string.camera_permission_denied)))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture changes nothing, so the same entry stays on screen.
        if (requestCode != CAPTURE_REQUEST || resultCode != Activity.RESULT_OK) return
        // Without EXTRA_OUTPUT the camera app returns a small bitmap under the "data" extra; with
        // no bitmap, nothing is recorded.
        val bitmap = data?.extras?.get("data") as? Bitmap ?: return
        // The timestamp in the name keeps successive pictures apart in the cache directory.
        val file = File(requireContext().cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        // use closes the stream even if compress throws; the quality of 90 is on the 0 to 100 JPEG
        // scale.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        viewModel.addMedia(file)
        // Example: with three entries, the third picture makes captured 3 and closes the dialog;
        // the first two show the next entry instead.
        captured++
        if (captured >= viewModel.inputCameraMediaList.size) dismiss()
        else showCurrentMedia()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismiss, whether from the close button or after the last picture, so the
        // listener also gets a partly filled list.
        onDismissListener(viewModel.fillCameraMediaList().toMutableList())
    }

    private companion object {
        const val CAPTURE_REQUEST = 3
        const val CAMERA_PERMISSION_REQUEST = 4
        const val JPEG_QUALITY = 90
    }
}
