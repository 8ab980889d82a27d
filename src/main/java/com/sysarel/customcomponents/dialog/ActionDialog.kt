/*
 * Shows a titled list of actions and a cancel button in a DialogFragment. onCreateView styles the
 * title, fills the RecyclerView through setupRecyclerView and wires up the cancel button. Tapping
 * an action passes its key to onItemClick and then closes the dialog.
 */
package com.sysarel.customcomponents.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.setUp

/**
 * Arguments go through the constructor, so they are not saved in a Bundle: a dialog that the
 * system recreates has the defaults and closes.
 */
class ActionDialog(
    private val title: String = "",
    private val cancelText: String = "",
    private val titleColor: Int = Color.BLACK,
    private val actionColor: Int = Color.BLACK,
    private val actionList: List<Pair<String, String>> = emptyList()
) : DialogFragment() {

    /**
     * It is read at each tap, so an assignment made after the dialog is shown still takes effect;
     * the default does nothing.
     */
    var onItemClick: (String) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.action_dialog, container)

        view.findViewById<TextView>(R.id.actionDialogTitle).apply {
            text = title
            setTextColor(titleColor)
        }

        view.findViewById<RecyclerView>(R.id.actionDialogButtonList).run {
            setupRecyclerView(this)
        }

        view.findViewById<TextView>(R.id.actionDialogCancelButton).apply {
            text = cancelText
            setTextColor(actionColor)
            // Cancel closes the dialog without calling onItemClick.
            setOnClickListener {
                dialog?.dismiss()
            }
        }
        // Recreated by the system: the title, the actions and their callback are gone.
        if (savedInstanceState != null) dismiss()
        return view
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Each pair is shown by its second element and reported to onItemClick by its first, so
        // the first acts as the key and the second as the label.
        recyclerView.setUp(actionList.toList(),
            defineViewType = { R.layout.action_dialog_item },
            bindHolder = { item, _ ->
                findViewById<TextView>(R.id.actionDialogButtonText).apply {
                    this.text = item.second
                    setTextColor(actionColor)
                }
            },
            itemClick = { _, _ ->
                onItemClick(first)
                dismiss()
            })

    }
}
