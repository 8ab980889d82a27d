/*
 * Shows an image above a single button in a themed DialogFragment that is sized to its content.
 * Each property setter stores its value and, once the view exists, pushes it into the view at
 * once. onCreateView reads the stored values, so they can be set before or after the dialog is
 * shown.
 */
package com.sysarel.customcomponents.dialog

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.button.FleetButton

/**
 * Simple dialog with an image and a button
 */
class PictureDialog : DialogFragment() {

    var image: Drawable? = null
        set(value) {
            field = value
            view?.findViewById<ImageView>(R.id.dialogPictureImage)?.setImageDrawable(value)
        }

    var buttonText: String? = null
        set(value) {
            field = value
            view?.findViewById<FleetButton>(R.id.dialogPictureButton)?.text = value
        }

    var buttonListener: (PictureDialog) -> Unit = {}
        set(value) {
            field = value
            // A listener set after the view exists calls the new value but does not dismiss the
            // dialog, unlike the listener that onCreateView installs.
            view?.let { view ->
                view.findViewById<FleetButton>(R.id.dialogPictureButton)?.setOnClickListener {
                    value(this)
                }
            }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super builds the Dialog, because the theme is applied at that
        // point.
        setStyle(STYLE_NO_TITLE, R.style.FleetDialogLight)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The window is resized to wrap its content on each resume, after it has been shown.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return requireActivity().layoutInflater.inflate(
            R.layout.dialog_picture,
            null
        ).apply {
            findViewById<ImageView>(R.id.dialogPictureImage).setImageDrawable(image)
            findViewById<FleetButton>(R.id.dialogPictureButton).apply {
                text = buttonText
                setOnClickListener {
                    buttonListener(this@PictureDialog)
                    dismiss()
                }
            }
        }
    }
}
