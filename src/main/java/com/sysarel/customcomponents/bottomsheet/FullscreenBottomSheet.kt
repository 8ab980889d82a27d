/*
 * A bottom sheet dialog fragment that opens taking the full height of the screen. When the dialog
 * is shown, it finds the sheet view, stretches it to full height and expands it. It then applies
 * the hideable and draggable flags passed to the constructor, both of which default to false.
 */
package com.sysarel.customcomponents.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class FullscreenBottomSheet(
    private val isHideable: Boolean = false,
    private val isDraggable: Boolean = false
) : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The sheet view is looked up in the show listener because that is when the dialog's
            // views exist.
            setOnShowListener { dialog ->
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
                // If the material sheet id is not found, none of the height, state or flags are
                // applied.
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    setupFullHeight(it)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isHideable = isHideable
                    behavior.isDraggable = isDraggable
                }
            }
        }
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        // Reassigning the params makes the view lay itself out again at the new height.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }
}
