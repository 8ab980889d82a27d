/*
 * A custom view that lists the payment methods of one payment profile (an Address) and lets the
 * user choose which one the profile uses, or delete methods while in edit mode. load stores the
 * profile data and asks the activity-scoped view model for overview DTOs; the observer set up in
 * init marks the DTO whose id matches the profile's paymentMethodId and binds the list. A tap
 * either saves at once through updateAddress or, when the save button is shown, only marks the
 * choice until Save is pressed. Deletion goes through a confirm dialog, and the deleted entry is
 * removed from the list once the delete result reports success. The observers read the lateinit
 * profile fields, so load has to run before fetch results are handled.
 */
package com.sysarel.businesscomponents.payment.methods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setColorFilter
import com.sysarel.customcomponents.extension.setUp
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.customcomponents.panel.ActionTile
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import kotlinx.android.synthetic.main.payment_method_overview.view.*

class PaymentMethodsOverview : LifecycleOwnerConstraintView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Lazy, so the cast and lookup run on first use, which is the first observe call in init; the
    // view's context must resolve to a ComponentActivity, and the view model is shared with
    // anything else in that activity that uses the same class.
    private val viewModel by (getActivity() as ComponentActivity).viewModels<PaymentProfilesViewModel> { PaymentInjector.component.getPaymentProfilesViewModelFactory() }
    // The chosen DTO, set either by the fetch observer (the profile's current method) or by a tap;
    // onSelectPaymentMethod and the update observer both read it.
    private lateinit var updatedPaymentMethodOverviewDTO: PaymentMethodsOverviewDTO
    // Remembered just before the delete request so the success handler knows which entry to
    // remove.
    private lateinit var deletedPaymentMethodOverviewDTO: PaymentMethodsOverviewDTO
    // Replaced by a new list on each non-empty fetch; the item click handler from setupList
    // captures this same list object, so in-place removal keeps click indices in step with it.
    private var paymentMethodOverviewDTOs: MutableList<PaymentMethodsOverviewDTO> = mutableListOf()
    private lateinit var paymentProfiles: List<Address>
    private lateinit var currentPaymentProfile: Address
    // No-op until load supplies the caller's callback, which receives the method after a
    // successful profile update.
    private var onChangedPaymentMethod: ((PaymentMethods) -> Unit) = {}
    // Called only when the add button is tapped outside edit mode.
    var onClickedAddPaymentMethod: (() -> Unit) = {}

    // The save button and the edit mode exclude each other
    var hasSaveButton: Boolean = false
        set(value) {
            // While edit mode is on, the assignment is ignored and the field keeps its old value.
            if (!isOnEditMode) {
                field = value
                if (value) {
                    paymentMethodsOverviewButtonSaveFooter.show()
                } else {
                    paymentMethodsOverviewButtonSaveFooter.hide()
                }
                // Save is enabled only if the button is shown and some DTO is selected; with an
                // empty list or no match for the profile it stays disabled.
                paymentMethodsOverviewButtonSave.isEnabled =
                    value && paymentMethodOverviewDTOs.isNotEmpty() && paymentMethodOverviewDTOs.any { it.isSelected }
            }
        }

    var isOnEditMode: Boolean = false
        set(value) {
            // The mirror rule: edit mode can't be switched while the save button is shown.
            if (!hasSaveButton) {
                field = value

                toggleAddPaymentMethod()
                paymentMethodOverviewDTOs.forEach {
                    it.isOnEditMode = value
                    // Deletability is recomputed against the profiles given to load each time edit
                    // mode changes.
                    it.isDeletable = it.isPaymentMethodDeletable(paymentProfiles)
                }
                // The adapter is null until the first non-empty fetch has called setupList, so the
                // refresh is skipped until then.
                paymentMethodsOverviewList.adapter?.notifyDataSetChanged()
            }
        }

    fun load(
        currentPaymentProfile: Address,
        paymentProfiles: List<Address>,
        onChangedPaymentMethod: ((PaymentMethods) -> Unit) = {}
    ) {
        // These three fields are read later by the LiveData observers, not here.
        this.paymentProfiles = paymentProfiles
        this.currentPaymentProfile = currentPaymentProfile
        this.onChangedPaymentMethod = onChangedPaymentMethod

        // The result arrives asynchronously through getPaymentMethodsOverviewDTOsLiveData,
        // observed in init.
        viewModel.getPaymentMethodsOverviewDTOs()
    }

    init {
        // The synthetic view accessors used below only work after this inflate.
        View.inflate(context, R.layout.payment_method_overview, this)
        val animationIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        val animationOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)

        paymentMethodsOverviewListSwitcher.inAnimation = animationIn
        paymentMethodsOverviewListSwitcher.outAnimation = animationOut

        // Ignored in edit mode, matching the greyed-out look set by toggleAddPaymentMethod.
        paymentMethodsOverviewButtonAdd.setOnClickListener {
            if (!isOnEditMode) {
                onClickedAddPaymentMethod()
            }
        }
        paymentMethodsOverviewButtonSave.setOnClickListener { onSelectPaymentMethod() }

        // The view itself is the lifecycle owner, so these observers follow this view's lifecycle.
        viewModel.getPaymentMethodsOverviewDTOsLiveData.observe(this) { res ->
            res.handleStatus(
                onSuccess = {
                    it?.let {
                        // For an empty result the switcher is hidden and the previous DTO list is
                        // left unchanged.
                        if (it.isEmpty()) {
                            paymentMethodsOverviewListSwitcher.hide()
                            paymentMethodsOverviewListSwitcher.showNext()
                        } else {
                            paymentMethodOverviewDTOs = it.toMutableList()
                            var hasSelectedPaymentMethod = false
                            paymentMethodOverviewDTOs.forEach {
                                it.isOnEditMode = isOnEditMode
                                it.isDeletable = it.isPaymentMethodDeletable(paymentProfiles)

                                // The selection follows the profile: with methods 3 and 7 and a
                                // profile paymentMethodId of 7, only DTO 7 is selected and becomes
                                // the chosen DTO; with no match, nothing is selected.
                                if (it.paymentMethod.id == currentPaymentProfile.paymentMethodId) {
                                    it.isSelected = true
                                    updatedPaymentMethodOverviewDTO = it
                                    hasSelectedPaymentMethod = true
                                }
                            }
                            setupList(paymentMethodOverviewDTOs)

                            paymentMethodsOverviewListSwitcher.show()
                            // Flips only from child 0, because showNext wraps around and a second
                            // result would otherwise switch away again.
                            if (paymentMethodsOverviewListSwitcher.displayedChild == 0) {
                                paymentMethodsOverviewListSwitcher.showNext()
                            }

                            paymentMethodsOverviewButtonSave.isEnabled =
                                hasSaveButton && paymentMethodOverviewDTOs.isNotEmpty() && hasSelectedPaymentMethod
                        }
                    }
                },
                onError = {
                    getActivity().showNotificationBanner(
                        this,
                        context.getString(R.string.payment_methods_overview_banner_payment_methods_fetch_fail_title),
                        context.getString(R.string.payment_methods_overview_banner_payment_methods_fetch_fail_message),
                        FleetBanner.BannerType.Error
                    )
                }
            )
        }

        // On success the selection marks and currentPaymentProfile are brought in line with the
        // saved choice before the caller is told.
        viewModel.updateAddressLiveData.observe(this) { res ->
            res.handleStatus(
                onSuccess = {
                    loadingView.hideProgress()
                    updateSelectedPaymentMethod()
                    onChangedPaymentMethod(updatedPaymentMethodOverviewDTO.paymentMethod)
                },
                onError = {
                    loadingView.hideProgress()
                    getActivity().showNotificationBanner(
                        this,
                        context.getString(R.string.payment_methods_overview_banner_payment_method_update_fail_title),
                        context.getString(R.string.payment_methods_overview_banner_payment_method_update_fail_message),
                        FleetBanner.BannerType.Error
                    )
                }
            )
        }

        // The remembered DTO is removed by equality from the shared list and the list is redrawn.
        viewModel.deletePaymentMethodsLiveData.observe(this) { res ->
            res.handleStatus(
                onSuccess = {
                    loadingView.hideProgress()
                    paymentMethodOverviewDTOs.remove(deletedPaymentMethodOverviewDTO)
                    paymentMethodsOverviewList.adapter?.notifyDataSetChanged()
                },
                onError = {
                    loadingView.hideProgress()
                    getActivity().showNotificationBanner(
                        this,
                        context.getString(R.string.payment_methods_overview_banner_payment_method_delete_fail_title),
                        context.getString(R.string.payment_methods_overview_banner_payment_method_delete_fail_message),
                        FleetBanner.BannerType.Error
                    )
                }
            )
        }
    }

    // The bindHolder receiver is cast to ActionTile, so the item layout's root has to be an
    // ActionTile.
    private fun setupList(paymentMethodsOverviewDTOs: List<PaymentMethodsOverviewDTO>?) {
        if (paymentMethodsOverviewDTOs != null) {
            paymentMethodsOverviewList.setUp(
                items = paymentMethodsOverviewDTOs,
                defineViewType = { R.layout.action_tile_list_item },
                bindHolder = { item, _ ->
                    val view = this as ActionTile
                    view.iconLeft = view.context.getDrawableFromResources(R.drawable.icon_payment_methods_overview_card)
                    view.iconRight = item.getListItemIconRight(view.context)
                    view.title = item.paymentMethod.name ?: ""
                    view.info = viewModel.getPaymentMethodDetails(
                        view.context, item.paymentMethod
                    ) ?: ""
                },
                itemClick = { _, index ->
                    val paymentMethodsOverviewDTO = paymentMethodsOverviewDTOs[index]
                    handlePaymentMethodClick(paymentMethodsOverviewDTO)
                }
            )
        }
    }

    // The request carries a copy of the profile with the chosen id; currentPaymentProfile itself
    // changes only in updateSelectedPaymentMethod.
    private fun onSelectPaymentMethod() {
        loadingView.showProgress()
        viewModel.updateAddress(
            currentPaymentProfile.copy(paymentMethodId = updatedPaymentMethodOverviewDTO.paymentMethod.id)
        )
    }

    // Works by id, not by object identity: if DTO 3 was selected and DTO 7 is chosen, 3 is cleared
    // and whichever entry has id 7 is marked.
    private fun updateSelectedPaymentMethod() {
        paymentMethodOverviewDTOs.firstOrNull { it.isSelected }?.isSelected = false
        paymentMethodOverviewDTOs.firstOrNull { updatedPaymentMethodOverviewDTO.paymentMethod.id == it.paymentMethod.id }?.isSelected =
            true
        currentPaymentProfile =
            currentPaymentProfile.copy(paymentMethodId = updatedPaymentMethodOverviewDTO.paymentMethod.id)
        paymentMethodsOverviewList.adapter?.notifyDataSetChanged()
    }

    // Greys out the add label and icon in edit mode and restores the primary color otherwise.
    private fun toggleAddPaymentMethod() {
        val textColor: Int
        val drawableColor: Int
        if (isOnEditMode) {
            textColor = context.colorRes(R.color.gray_out_foreground)
            drawableColor = context.colorRes(R.color.fab_inactive_icon)
        } else {
            textColor = context.colorRes(R.color.foreground_primary)
            drawableColor = context.colorRes(R.color.foreground_primary)
        }
        paymentMethodsOverviewTextAdd.setTextColor(textColor)
        paymentMethodsOverviewIconAdd.drawable?.setColorFilter(drawableColor)
    }

    // In edit mode a tap offers deletion; otherwise it selects the method.
    private fun handlePaymentMethodClick(paymentMethodsOverviewDTO: PaymentMethodsOverviewDTO) {
        if (isOnEditMode) {
            if (paymentMethodsOverviewDTO.isDeletable) {
                showAlert(
                    title = context.getString(R.string.payment_methods_overview_alert_delete_payment_method_title),
                    message = context.getString(R.string.payment_methods_overview_alert_delete_payment_method_message),
                    positiveButton =
                    context.getString(R.string.payment_methods_overview_alert_delete_payment_method_button_positive) to { _ ->
                        loadingView.showProgress()
                        deletedPaymentMethodOverviewDTO = paymentMethodsOverviewDTO
                        // If the method has no id, no delete request is sent.
                        paymentMethodsOverviewDTO.paymentMethod.id?.let { viewModel.deletePaymentMethod(it) }
                    },
                    negativeButton =
                    context.getString(R.string.payment_methods_overview_alert_delete_payment_method_button_negative) to { _ -> },
                    cancelable = true
                )
            } else {
                // Non-deletable methods only get an information dialog.
                showAlert(
                    title = context.getString(R.string.payment_methods_overview_alert_can_not_delete_payment_method_title),
                    message = context.getString(R.string.payment_methods_overview_alert_can_not_delete_payment_method_message),
                    positiveButton =
                    context.getString(R.string.payment_methods_overview_alert_can_not_delete_payment_method_button_positive) to { _ -> }
                )
            }
        } else {
            // Tapping the already selected method does nothing.
            if (!paymentMethodsOverviewDTO.isSelected) {
                updatedPaymentMethodOverviewDTO = paymentMethodsOverviewDTO
                // With a save button the choice is only marked locally and Save is enabled;
                // without one it is sent at once, and the marks change when the update succeeds.
                if (hasSaveButton) {
                    paymentMethodsOverviewButtonSave.isEnabled = true
                    updateSelectedPaymentMethod()
                } else {
                    onSelectPaymentMethod()
                }
            }
        }
    }

}
