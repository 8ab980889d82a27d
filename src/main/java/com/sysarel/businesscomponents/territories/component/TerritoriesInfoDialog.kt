/*
 * A bottom-sheet view that shows one Territory's details and reports the user's confirmation
 * through a callback. On construction it inflates its layout, applies side margins, wires the
 * close button to hideDialogQueue and starts hidden. showInfoDialog asks the activity-scoped
 * TerritoriesViewModel for the territory's area type, tints the icon circle, then fills the title,
 * description, icon and button label for that type before queueing itself with showDialogQueue.
 * Attaching to and detaching from the window drive its own lifecycle registry.
 */
package com.sysarel.businesscomponents.territories.component

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleRegistry

import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.TerritoriesInjector
import com.sysarel.businesscomponents.extension.hideDialogQueue
import com.sysarel.businesscomponents.extension.loadImage
import com.sysarel.businesscomponents.extension.showDialogQueue
import com.sysarel.businesscomponents.territories.vm.TerritoriesViewModel
import com.sysarel.businesscomponents.territories.vm.TerritoriesViewModel.AreaType
import com.sysarel.customcomponents.bottomdialog.BottomDialogContainer
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.getDimension
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setMargins
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.fleetapi.model.Territory
import kotlinx.android.synthetic.main.territorries_bottom_sheet.view.*

class TerritoriesInfoDialog : BottomDialogContainer, LifecycleOwnerView {

    // The activity is looked up and cast while the view is being constructed, so this fails if the
    // host is not a ComponentActivity. The view model itself is created on first use with the
    // injector's factory and is shared with everything else scoped to that activity.
    private val viewModel: TerritoriesViewModel by (this.getActivity() as ComponentActivity).viewModels {
        TerritoriesInjector.component.getViewModelFactory()
    }

    override val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        addView(View.inflate(context, R.layout.territorries_bottom_sheet, null))
        this.setMargins(
            left = this.getDimension(R.dimen.territories_dialog_side_margin).toInt(),
            right = this.getDimension(R.dimen.territories_dialog_side_margin).toInt()
        )

        buttonClose.setOnClickListener {
            hideDialogQueue()
        }
        // The sheet stays hidden until showInfoDialog queues it.
        hide()
    }


    /**
     * Sets visibility to visible.
     * @param territory : Territory
     */
    @JvmOverloads
    fun showInfoDialog(
        territory: Territory,
        confirmListener: () -> Unit = {}
    ) {
        val areaType = viewModel.getAreaType(territory)
        setIconColor(territory)
        // Custom areas hide the fee text and always use the OK label. Every other type takes its
        // label from the area type, and a null area type leaves the label null.
        if (areaType is AreaType.CustomArea) {
            feeValueText.hide()
            dialogTitle.text = territory.title
            dialogDescription.text = territory.descLong
            if (territory.descLong.isNullOrEmpty())
                dialogDescription.hide()
            else
                dialogDescription.show()
            buttonConfirm.text = resources.getString(R.string.card_territory_info_button_ok)
        } else {
            dialogTitle.text = territory.title

            if (territory.descLong.isNullOrEmpty())
                dialogDescription.hide()
            else
                dialogDescription.show()

            dialogDescription.text = territory.descLong
            buttonConfirm.text = areaType?.buttonText?.let { resources.getString(it) }
            // For low-speed and no-parking areas the tinted circle gives way to the remote icon,
            // which is hidden when the territory has no icon URL.
            if (areaType is AreaType.LowSpeedArea || areaType is AreaType.NoParkingArea) {
                dialogIconCircle.hide()
                if (territory.iconUrl.isNullOrEmpty())
                    dialogIcon.hide()
                else
                    dialogIcon.show()
                dialogIcon.loadImage(territory.iconUrl)
            }
        }


        // The listener is replaced on every call, so only the latest confirmListener runs, and it
        // runs after the sheet has been asked to hide.
        bottomSheet.buttonConfirm.setOnClickListener {
            hideDialogQueue()
            confirmListener.invoke()
        }
        // The territory id, as text, is the key handed to the dialog queue.
        this.showDialogQueue(territory.territoryId.toString())
    }

    // Uses the theme's primary color when the territory has no usable color. Any other malformed
    // string still makes Color.parseColor throw.
    private fun setIconColor(content: Territory) {
        val color = content.color
        //Color.parseColor throws on an empty value or a bare '#'
        val iconColor = if (color.isNullOrEmpty() || color == "#")
            this.context.colorRes(R.color.primary)
        else
            Color.parseColor(color)

        var wrapDrawable = DrawableCompat.wrap(dialogIconCircle.drawable)
        DrawableCompat.setTint(wrapDrawable, iconColor)
        DrawableCompat.setTintMode(
            DrawableCompat.wrap(dialogIconCircle.drawable),
            PorterDuff.Mode.SRC_IN
        )
    }

    // Leaving the window ends this view's lifecycle.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroyCalled()
    }

    // Joining the window starts this view's lifecycle.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onCreateCalled()
    }
}
