/*
 * Shows one payment profile, meaning its address and its payment method, and lets the user rename
 * it, make it the default, delete it or start editing. updatePaymentProfile stores the profile and
 * calls updateView, which fills the widgets and wires their listeners. Rename and set-default both
 * send a full Address copy through the activity-scoped view model's updateAddress, and delete
 * sends the address id to deleteAddress. The LiveData observers registered in init handle the
 * replies: they hide the loading view, call the host callbacks and show a success or error banner.
 * updateRequestType records which update was last sent so the error path knows what to roll back.
 */
package com.sysarel.businesscomponents.payment.profiles

import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.hideKeyboard
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.customcomponents.util.KeyboardEventListener
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.Address
import kotlinx.android.synthetic.main.payment_profile_detail_view.view.*

class PaymentProfileDetail : LifecycleOwnerConstraintView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    // Tags the last updateAddress request so the shared update observer can tell a rename from a
    // set-default. Only SET_DEFAULT has a rollback on error.
    private enum class PaymentProfileUpdateRequestType { PAYMENT_PROFILE_NAME, SET_DEFAULT }

    // Lazy, but first read in init, so the view must already be attached to a ComponentActivity.
    // Because the owner is the activity, every view in that activity that asks for this model gets
    // the same instance.
    private val viewModel: PaymentProfilesViewModel by (getActivity() as ComponentActivity).viewModels {
        PaymentInjector.component.getPaymentProfilesViewModelFactory()
    }

    // Assigned only in the save-button and default-switch listeners, just before updateAddress is
    // called.
    private lateinit var updateRequestType: PaymentProfileUpdateRequestType

    // Uses the same 0/1 encoding as Address.isDefault, where 1 means default.
    private var isDefault = 0

    // Gets the updated profile's address on success and null on failure.
    var onPaymentMethodUpdatedCallback: (Address?) -> Unit = { addressData -> }

    var onPaymentMethodDeletedCallback: () -> Unit = {}

    var onEditAddressIconClicked: (PaymentProfileDTO) -> Unit = {}

    var onEditPaymentMethodIconClicked: (PaymentProfileDTO) -> Unit = {}

    var onAddPaymentMethodIconClicked: (PaymentProfileDTO) -> Unit = {}

    // Must be set through updatePaymentProfile before updateView or any listener reads it.
    private lateinit var paymentProfile: PaymentProfileDTO

    init {
        inflate(context, R.layout.payment_profile_detail_view, this)

        // Registered with this view as lifecycle owner, so replies only arrive while the view's
        // lifecycle is active. On success the host callback runs before the banner is shown.
        viewModel.deleteAddressLiveData.observe(this) { response ->
            response.handleStatus(onSuccess = {
                loadingView.hideProgress()
                onPaymentMethodDeletedCallback()
                val profileInfoDeletedTitle = context
                    .getString(R.string.payment_profile_details_banner_payment_profile_delete_success_title)
                val profileInfoDeletedDescription = context
                    .getString(R.string.payment_profile_details_banner_payment_profile_delete_success_message)
                showBanner(true, profileInfoDeletedTitle, profileInfoDeletedDescription)
            }, onError = {
                loadingView.hideProgress()
                val deleteAddressFailTitle = context
                    .getString(R.string.payment_profile_details_banner_payment_profile_delete_fail_title)
                val deleteAddressFailDescription = context
                    .getString(R.string.payment_profile_details_banner_payment_profile_delete_fail_message)
                showBanner(false, deleteAddressFailTitle, deleteAddressFailDescription)
            })
        }

        // One observer serves both rename and set-default replies. The success branch greys the
        // default labels for either request type.
        viewModel.updateAddressLiveData.observe(this) { response ->
            response.handleStatus(onSuccess = {
                loadingView.hideProgress()
                onPaymentMethodUpdatedCallback(paymentProfile.address)
                txtDefaultProfileLabel.setTextColor(context.colorRes(R.color.gray_out_foreground))
                txtDefaultProfileInfo.setTextColor(context.colorRes(R.color.gray_out_foreground))
                val paymentProfileNewTitle = context
                    .getString(R.string.payment_profile_details_banner_payment_profile_update_success_title)
                val paymentProfileNewDescription = context
                    .getString(R.string.payment_profile_details_banner_payment_profile_update_success_message)
                showBanner(true, paymentProfileNewTitle, paymentProfileNewDescription)
            }, onError = {
                loadingView.hideProgress()
                onPaymentMethodUpdatedCallback(null)
                if (updateRequestType == PaymentProfileUpdateRequestType.SET_DEFAULT) {
                    // Undoes the optimistic set-default: isDefault, the label colours and the
                    // switch go back to their non-default state.
                    isDefault = 0
                    txtDefaultProfileLabel.setTextColor(
                        context.colorRes(R.color.foreground_primary)
                    )
                    txtDefaultProfileInfo.setTextColor(
                        context.colorRes(R.color.foreground_primary)
                    )
                    // The checked-change listener only acts on true, so unchecking the switch here
                    // does not send another request. Re-enabling the switch lets the user try
                    // again.
                    swtDefaultProfile.isChecked = false
                    swtDefaultProfile.isEnabled = true
                }
                val paymentProfileFailTitle = context.getString(
                    R.string.payment_profile_details_banner_payment_profile_update_fail_title
                )
                val paymentProfileFailDescription = context.getString(
                    R.string.payment_profile_details_banner_payment_profile_update_fail_message
                )
                showBanner(false, paymentProfileFailTitle, paymentProfileFailDescription)
            })
        }

        // The save button is shown only while the soft keyboard is open, which ties it to editing
        // the profile name.
        KeyboardEventListener(
            getActivity() as ComponentActivity,
            onVisibilityChanged = { isOpen ->
                onKeyboardVisibilityChanged(isOpen)
            }
        )
    }

    // Entry point for showing a profile, and it can be called again to refresh the view with new
    // data. Each call rebinds every listener in updateView.
    fun updatePaymentProfile(paymentProfileDTO: PaymentProfileDTO) {
        paymentProfile = paymentProfileDTO
        // A missing flag counts as not default.
        isDefault = paymentProfileDTO.address.isDefault ?: 0
        updateView()
    }

    private fun updateView() {
        // Whether the profile has payment methods switches between the payment method tile and
        // the "complete payment method" prompts below.
        val hasPaymentMethod = paymentProfile.paymentMethods != null
        val address = paymentProfile.address

        // A null title shows as an empty field.
        edtProfileName.text = address.title ?: ""

        // Each address part that is present carries its own trailing space or newline, and a
        // missing one becomes "". For example, firstName "Ana" with a null lastName gives "Ana "
        // and "", so no stray spaces or blank lines come from absent fields.
        txtAddressDetails.text = resources.getString(
            R.string.payment_profile_details_address,
            if (!address.firstName.isNullOrEmpty()) "${address.firstName} " else "",
            if (!address.lastName.isNullOrEmpty()) "${address.lastName}\n" else "",
            if (!address.companyName.isNullOrEmpty()) "${address.companyName}\n" else "",
            if (!address.taxId.isNullOrEmpty()) "${address.taxId}\n" else "",
            if (!address.street.isNullOrEmpty()) "${address.street} " else "",
            if (!address.houseNumber.isNullOrEmpty()) "${address.houseNumber}\n" else "",
            if (!address.zipCode.isNullOrEmpty()) "${address.zipCode} " else "",
            if (!address.city.isNullOrEmpty()) "${address.city}\n" else "",
            if (!address.country.isNullOrEmpty()) address.country else ""
        )

        // Saving an empty name is blocked by disabling the button while the field is empty.
        edtProfileName.onTextChangedListener = {
            btnSavePaymentMethod.isEnabled = it.isNotEmpty()
        }

        imgAddressEditIcon.setOnClickListener {
            onEditAddressIconClicked(paymentProfile)
        }

        // The edit icon shows only when there is a payment method. The add icon and add label are
        // the opposite case below.
        imgPaymentMethodEditIcon.isGone = !hasPaymentMethod
        imgPaymentMethodEditIcon.setOnClickListener {
            onEditPaymentMethodIconClicked(paymentProfile)
        }

        imgPaymentMethodAddIcon.setOnClickListener {
            addPaymentMethod()
        }

        txtPaymentMethodAddLabel.setOnClickListener {
            addPaymentMethod()
        }

        if (!hasPaymentMethod) txtCompletePaymentMethodInfo.show() else txtCompletePaymentMethodInfo.hide()
        if (!hasPaymentMethod) txtCompletePaymentMethodLabel.show() else txtCompletePaymentMethodLabel.hide()

        if (!hasPaymentMethod) txtPaymentMethodAddLabel.show() else txtPaymentMethodAddLabel.hide()
        if (!hasPaymentMethod) imgPaymentMethodAddIcon.show() else imgPaymentMethodAddIcon.hide()

        if (hasPaymentMethod) actionTilePaymentMethodDetail.show() else actionTilePaymentMethodDetail.hide()
        // Info and title are set even when the tile is hidden, so paymentMethods may be null at
        // this point.
        actionTilePaymentMethodDetail.info = (
            viewModel.getPaymentMethodDetails(
                context,
                paymentProfile.paymentMethods
            )
        )

        actionTilePaymentMethodDetail.title = (
            resources.getString(
                R.string.payment_profile_details_card_payment_method_name,
                paymentProfile.paymentMethods?.name
            )
        )

        // Hides the keyboard and clears focus before the request. The title is the edited text,
        // and every other field is copied from the current address by getAddressInstance.
        btnSavePaymentMethod.setOnClickListener {
            context.hideKeyboard(it)
            edtProfileName.clearFocus()
            loadingView.showProgress()
            updateRequestType = PaymentProfileUpdateRequestType.PAYMENT_PROFILE_NAME
            viewModel.updateAddress(getAddressInstance(edtProfileName.text))
        }

        // The default profile gets greyed labels, matching what the update success handler does.
        if (paymentProfile.address.isDefault == 1) {
            txtDefaultProfileLabel.setTextColor(context.colorRes(R.color.gray_out_foreground))
            txtDefaultProfileInfo.setTextColor(context.colorRes(R.color.gray_out_foreground))
        }
        // The state is set before the listener is attached in this call.
        swtDefaultProfile.isChecked = paymentProfile.address.isDefault == 1
        // A checked switch is disabled, so the default can't be turned off from here, only set on
        // another profile.
        swtDefaultProfile.isEnabled = !swtDefaultProfile.isChecked
        swtDefaultProfile.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                loadingView.showProgress()
                // Disables the switch while the request is in flight, which stops repeated
                // requests. The error handler in init re-enables it.
                compoundButton.isEnabled = false
                updateRequestType = PaymentProfileUpdateRequestType.SET_DEFAULT
                isDefault = 1
                viewModel.updateAddress(getAddressInstance(isDefault = isDefault))
            }
        }

        btnDeletePaymentMethod.setOnClickListener {
            // Nothing happens when the address has no id, since there is nothing to delete.
            paymentProfile.address.addressId?.let { id ->
                // The default profile can't be deleted, only other profiles get the confirmation dialog
                if (paymentProfile.address.isDefault != 1) {
                    showAlert(
                        context.getString(
                            R.string.payment_profile_details_alert_delete_payment_profile_title
                        ),
                        context.getString(
                            R.string.payment_profile_details_alert_delete_payment_profile_message
                        ),
                        Pair(
                            context.getString(
                                R.string.payment_profile_details_alert_delete_payment_profile_button_positive
                            )
                        ) {
                            // The result comes back through deleteAddressLiveData, which hides
                            // this progress indicator.
                            loadingView.showProgress()
                            viewModel.deleteAddress(id)
                        },
                        Pair(
                            context.getString(
                                R.string.payment_profile_details_alert_delete_payment_profile_button_negative
                            )
                        ) {},
                        true
                    )
                } else {
                    showAlert(
                        context.getString(
                            R.string.payment_profile_details_alert_can_not_delete_payment_profile_title
                        ),
                        context.getString(
                            R.string.payment_profile_details_alert_can_not_delete_payment_profile_message
                        ),
                        Pair(
                            context.getString(
                                R.string.payment_profile_details_alert_can_not_delete_payment_profile_button_positive
                            )
                        ) { _ -> }
                    )
                }
            }
        }
    }

    // Builds a copy of the current address in which only title and isDefault can be overridden. A
    // null argument keeps the stored value, for example getAddressInstance(isDefault = 1) changes
    // only the default flag. The isDefault parameter shadows the field of the same name.
    private fun getAddressInstance(title: String? = null, isDefault: Int? = null): Address =
        Address(
            title = title ?: paymentProfile.address.title,
            isDefault = isDefault ?: paymentProfile.address.isDefault,
            addressId = paymentProfile.address.addressId,
            city = paymentProfile.address.city,
            companyName = paymentProfile.address.companyName,
            country = paymentProfile.address.country,
            customerId = paymentProfile.address.customerId,
            firstName = paymentProfile.address.firstName,
            lastName = paymentProfile.address.lastName,
            houseNumber = paymentProfile.address.houseNumber,
            isActive = paymentProfile.address.isActive,
            name = paymentProfile.address.name,
            paymentMethodId = paymentProfile.address.paymentMethodId,
            street = paymentProfile.address.street,
            taxId = paymentProfile.address.taxId,
            zipCode = paymentProfile.address.zipCode
        )

    private fun addPaymentMethod() {
        onAddPaymentMethodIconClicked(paymentProfile)
    }

    private fun onKeyboardVisibilityChanged(isOpen: Boolean) {
        // Called by the KeyboardEventListener set up in init.
        btnSavePaymentMethod.isVisible = isOpen
    }

    // success picks the Success banner style and false picks Error. The banner is shown through
    // the activity returned by getActivity.
    private fun showBanner(success: Boolean, title: String, description: String) {
        getActivity().showNotificationBanner(
            this,
            title,
            description,
            if (success) FleetBanner.BannerType.Success else FleetBanner.BannerType.Error
        )
    }
}
