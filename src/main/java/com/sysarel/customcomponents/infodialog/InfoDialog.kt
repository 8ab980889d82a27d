/*
 * Shows a dialog with an optional title, an optional description and two buttons whose labels and
 * click handlers come from ActionButton values. Callers pass the texts to the constructor, may
 * change the color fields, then call show with the buttons. onViewCreated later reads all of these
 * to fill the inflated layout. Any button without a label is hidden.
 */
package com.sysarel.customcomponents.infodialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show

class InfoDialog(private val titleText: String? = null,
                 private val descriptionText: String? = null) : DialogFragment() {

    /**
     * Null until show assigns it. When null, the cancel button stays hidden and a click runs no
     * action.
     */
    private var cancelButton: ActionButton? = null
    private var confirmButton: ActionButton? = null

    /**
     * These color resource ids are only read in onViewCreated, so changes must happen before the
     * view is created. Primary colors the title, description and cancel label; secondary colors
     * the confirm label.
     */
    var textColorPrimary = R.color.foreground_primary
    var textColorSecondary = R.color.foreground_secondary

    class ActionButton @JvmOverloads constructor(val titleText: String? = null, val action: (View) -> Unit = {})

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return requireActivity().layoutInflater.inflate(R.layout.info_dialog_layout, container, false).apply {
            // Clears the dialog window's default background so that only the inflated layout
            // draws.
            requireDialog().window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleText?.let {
            view?.findViewById<TextView>(R.id.titleTextView)?.text = it
            context?.let { ctx -> view?.findViewById<TextView>(R.id.titleTextView)?.setTextColor(ctx.colorRes(textColorPrimary)) }
        }

        descriptionText?.let {
            view?.findViewById<TextView>(R.id.descriptionTextView)?.text = it
            context?.let { ctx -> view?.findViewById<TextView>(R.id.descriptionTextView)?.setTextColor(ctx.colorRes(textColorPrimary)) }
        }

        // The non-null assertion requires the layout to contain buttonCancel; if it is missing,
        // this throws.
        view?.findViewById<FleetButton>(R.id.buttonCancel)!!.apply {
            text = cancelButton?.titleText
            context?.let { ctx -> setTextColor(ctx.colorRes(textColorPrimary)) }
            if (text.isNullOrEmpty()) hide() else show()
            setOnClickListener {
                dismiss()
                // The dialog is dismissed before the action runs. The action receives the dialog's
                // root view, not the clicked button.
                cancelButton?.action?.invoke(view)
            }
        }

        view?.findViewById<FleetButton>(R.id.buttonConfirm)!!.apply {
            text = confirmButton?.titleText
            context?.let { ctx -> setTextColor(ctx.colorRes(textColorSecondary)) }
            if (text.isNullOrEmpty()) hide() else show()
            setOnClickListener {
                dismiss()
                confirmButton?.action?.invoke(view)
            }
        }
    }

    fun show(fragmentManager: FragmentManager, confirmButton: ActionButton, cancelButton: ActionButton? = null) {
        // super.show commits the fragment transaction asynchronously, so both fields assigned
        // below are already set when onViewCreated runs.
        super.show(fragmentManager, "infoDialog")
        this.confirmButton = confirmButton
        this.cancelButton = cancelButton
    }
}
