/*
 * A bottom-sheet view that asks the activity's TerritoriesViewModel for the territory trigger at a
 * position and then shows a credit or fee dialog for it. A caller starts with
 * showValueDialogIfIsInArea, which stores the request DTO and three callbacks in fields. The
 * observer set up in each constructor reads those fields when the view model reports a result. A
 * result whose trigger type matches the request hides the DTO's view and fills the sheet through
 * showValueDialog, while a failure calls failCallback. The observer's lifecycle follows window
 * attach and detach, and hideDialog restores the hidden view and removes this view from its
 * parent.
 */
package com.sysarel.businesscomponents.territories.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.TerritoriesInjector
import com.sysarel.businesscomponents.extension.hideDialogQueue
import com.sysarel.businesscomponents.extension.showDialogQueue
import com.sysarel.businesscomponents.territories.data.ValueType
import com.sysarel.businesscomponents.territories.data.typePair
import com.sysarel.businesscomponents.territories.dto.TerritoriesDto
import com.sysarel.businesscomponents.territories.vm.TerritoriesViewModel
import com.sysarel.customcomponents.bottomdialog.BottomDialogContainer
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.getDimension
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setMargins
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.Trigger
import kotlinx.android.synthetic.main.territorries_bottom_sheet.view.*

class TerritoriesValueDialog : BottomDialogContainer, LifecycleOwnerView {

    override val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    // The view model is scoped to the host activity, so views in that activity that use the same
    // factory share its LiveData; the cast fails if getActivity does not return a
    // ComponentActivity.
    private val viewModel: TerritoriesViewModel by (getActivity() as ComponentActivity).viewModels { TerritoriesInjector.component.getViewModelFactory() }

    // The observer compares the result's trigger against this DTO's trigger type, so results that
    // arrive before any request are ignored.
    internal var territoryDTO : TerritoriesDto? = null
    internal var viewToReplace : View? = null

    // These are no-ops until showValueDialogIfIsInArea replaces them, so an early emission cannot
    // call a null function.
    private var successCallback: () -> Unit = {}
    private var failCallback: () -> Unit = {}
    private var cancelCallback: () -> Unit = {}

    companion object {
        /**
         * This token is swapped, case-sensitively, for the value in string resources and trigger
         * templates.
         */
        const val VALUE_PLACEHOLDER = "[VALUE]"
    }

    constructor(context: Context) : super(context) {
        addView(View.inflate(context, R.layout.territorries_bottom_sheet, null))
        setMargins(left = getDimension(R.dimen.territories_dialog_side_margin).toInt(), right = getDimension(R.dimen.territories_dialog_side_margin).toInt())
        buttonClose.setOnClickListener {
            hideDialogQueue()
        }
        // The sheet starts hidden and only appears through showDialogQueue in showValueDialog.
        hide()

        // Only show the dialog when the returned trigger matches the requested one
        viewModel.respectableTerritoryLiveData.observe(this, Observer { state ->
            state.handleStatus({ success ->
                (success as TerritoriesViewModel.State.Success).data?.takeIf {
                    // A success for a different trigger type is dropped without calling any
                    // callback.
                    it.trigger == territoryDTO?.trigger?.type }?.let { result ->
                        territoryDTO?.viewToReplace?.hide()

                        territoryDTO?.let {
                            // On cancel the replaced view is shown again before the caller's
                            // cancel callback runs; on confirm it stays hidden.
                            showValueDialog(it.currency, result, successCallback, {
                                viewToReplace?.show()
                                cancelCallback.invoke()
                            })
                        }
                    }
            }, {
                // Any non-success status handled by handleStatus calls the stored fail callback.
                failCallback.invoke()
            })
        })

    }

    // This constructor, used for XML inflation, repeats the same setup and observer as the
    // one-argument constructor.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        addView(View.inflate(context, R.layout.territorries_bottom_sheet, null))
        setMargins(left = getDimension(R.dimen.territories_dialog_side_margin).toInt(), right = getDimension(R.dimen.territories_dialog_side_margin).toInt())
        buttonClose.setOnClickListener {
            hideDialogQueue()
        }
        hide()

        // Only show the dialog when the returned trigger matches the requested one
        viewModel.respectableTerritoryLiveData.observe(this, Observer { state ->
            state.handleStatus({ success ->
                (success as TerritoriesViewModel.State.Success).data?.takeIf {
                    it.trigger == territoryDTO?.trigger?.type }?.let { result ->
                    territoryDTO?.viewToReplace?.hide()

                    territoryDTO?.let {
                        showValueDialog(it.currency, result, successCallback, {
                            viewToReplace?.show()
                            cancelCallback.invoke()
                        })
                    }
                }
            }, {
                failCallback.invoke()
            })
        })

    }

    fun showValueDialogIfIsInArea(territoryDto: TerritoriesDto, successCallback: () -> Unit, failCallback: () -> Unit, cancelCallback: () -> Unit){
        // The DTO is stored before the request so the observer can match the result's trigger
        // against it.
        territoryDTO = territoryDto
        viewModel.getRespectableTerritory(territoryDto.trigger, territoryDto.position)
        viewToReplace = territoryDto.viewToReplace
        this.successCallback = successCallback
        this.failCallback = failCallback
        this.cancelCallback = cancelCallback
    }

    // Fills the sheet for one trigger and enqueues it; credit and fee triggers differ in text,
    // colours and close-button behaviour.
    internal fun showValueDialog(
        currencySymbol: String = "", trigger: Trigger, confirmCallback: () -> Unit,
        cancelCallback: () -> Unit = {}) {
        dialogIcon.hide()
        dialogIconCircle.hide()
        feeValueText.show()
        buttonConfirm.setOnClickListener {
            confirmCallback.invoke()
        }

        // In the credit case the close button is hidden, so the confirm button is the only exit.
        if (trigger.valueType == ValueType.CREDIT.type) {
            buttonClose.hide()

            // If the value is null, the credit text is not set and keeps whatever it held before.
            trigger.value?.let {
                feeValueText.text = resources.getString(R.string.card_territory_credit_placeholder).replace(
                    VALUE_PLACEHOLDER,
                    it,
                    false
                )
            }
            setDialogText(
                resources.getString(R.string.card_territory_credit_title),
                trigger.templates?.let {
                    // The description comes from the view model's language template for the
                    // trigger, with the placeholder filled; it is null when the trigger has no
                    // templates.
                    viewModel.getLanguageForTrigger(it).content?.replace(
                        VALUE_PLACEHOLDER,
                        trigger.value.toString(),
                        false
                    )
                },
                resources.getString(R.string.card_territory_info_button_ok)
            )

            feeValueText.setBackgroundResource(R.drawable.drawable_credit_background)
            feeValueText.setTextColor(context.colorRes(R.color.card_territory_credit_color))
        } else {
            buttonClose.show()
            buttonClose.setOnClickListener {
                hideDialog()
                cancelCallback.invoke()
            }

            // The value is followed by the currency symbol, for example value 2.5 and symbol €
            // give "2.5€".
            val valueText = "${trigger.value}${currencySymbol}"

            feeValueText.text = resources.getString(R.string.card_territory_fee_placeholder).replace(
                VALUE_PLACEHOLDER,
                valueText,
                false
            )
            feeValueText.setBackgroundResource(R.drawable.drawable_value_background)
            feeValueText.setTextColor(context.colorRes(R.color.card_territory_fee_color))
            // The confirm label is not passed here, so it defaults to empty unless typePair
            // supplies titles below.
            setDialogText(
                resources.getString(R.string.card_territory_fee_title),
                trigger.templates?.let {
                    viewModel.getLanguageForTrigger(it).content?.replace(
                        VALUE_PLACEHOLDER,
                        valueText,
                        false
                    )
                })

            // typePair maps a trigger to two string resource ids: index 0 is the confirm title and
            // index 1 is the close title.
            typePair[trigger.trigger]?.let {
                setButtonTitles(resources.getString(it[0]), resources.getString(it[1]))
            }
        }

        // The dialog is queued under this instance's toString() key.
        showDialogQueue(toString())
    }

    private fun setDialogText(
        dialogTitleText: String,
        dialogDescriptionText: String?,
        buttonConfirmText: String = ""
    ) {
        dialogTitle.text = dialogTitleText
        dialogDescription.text = dialogDescriptionText
        buttonConfirm.text = buttonConfirmText
    }

    private fun setButtonTitles(buttonConfirmTitle: String, buttonCloseTitle: String) {
        buttonConfirm.text = buttonConfirmTitle
        buttonClose.text = buttonCloseTitle
    }

    // This is the only method here that shows the replaced view, dequeues the sheet and detaches
    // this view. Removing all children leaves the instance with no layout to show again.
    fun hideDialog(){
        viewToReplace?.show()
        hideDialogQueue()
        removeAllViews()
        (parent as ViewGroup?)?.removeView(this)
    }

    // Detaching ends the lifecycle, which stops the LiveData observer registered in the
    // constructor.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroyCalled()
    }

    // The lifecycle is created on attach, so the observer receives updates only while the view is
    // in a window.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onCreateCalled()
    }
}
