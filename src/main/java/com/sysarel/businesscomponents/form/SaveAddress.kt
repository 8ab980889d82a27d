/*
 * A form view for entering a payment profile's address that either creates a new address or
 * updates an existing one through a view model shared with the hosting activity. Each constructor
 * inflates the layout, subscribes to the create and update results and wires the listeners.
 * Calling updateAddress stores a profile and fills the fields, which switches the save click from
 * create to update. The save button is enabled only while every required field is non-empty.
 * Saving turns on the button's loading state and builds an Address from the fields and the stored
 * profile. The result observers turn loading off and report through the callbacks, showing an
 * error banner on failure.
 */
package com.sysarel.businesscomponents.form

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.countrypicker.CountryIso
import com.sysarel.businesscomponents.countrypicker.CountryPicker
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.businesscomponents.extension.getFleetError
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.edittext.FleetEditText
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.Address

class SaveAddress : LifecycleOwnerConstraintView {
    /**
     * Scoped to the hosting activity, so views in the same activity share one instance; the cast
     * fails if that activity is not a ComponentActivity.
     */
    private val viewModel by (activity as ComponentActivity).viewModels<PaymentProfilesViewModel> {
        PaymentInjector.component.getPaymentProfilesViewModelFactory()
    }

    /**
     * Both callbacks get null on failure and when a successful response carries no data.
     */
    var onUpdateAddress: (updatedProfile: PaymentProfileDTO?) -> Unit = {}
    var onCreateAddress: (createdProfile: PaymentProfileDTO?) -> Unit = {}

    /**
     * Null means create mode; updateAddress sets it, and the save click then calls update instead
     * of create.
     */
    private var profile: PaymentProfileDTO? = null

    constructor(context: Context) : super(context) {
        // Inflation must come before observing and setupView, because both look up child views by
        // id.
        View.inflate(context, R.layout.save_address, this)

        // The observers use this view as their lifecycle owner, and loading is cleared first
        // whatever the outcome.
        viewModel.createAddressLiveData.observe(this) { response ->
            findViewById<FleetButton>(R.id.paymentProfileSaveAddressButtonSave).setLoading(false)

            response.handleStatus(
                { onCreateAddress(it?.data?.let(::PaymentProfileDTO)) },
                {
                    // Falls back to the default message when the error is null or getFleetError
                    // yields no message.
                    showErrorBanner(
                        context.getString(R.string.alert_error_title),
                        it?.let { it.getFleetError(context)?.message }
                            ?: context.getString(R.string.default_error_message)
                    )
                    onCreateAddress(null)
                }
            )
        }
        viewModel.updateAddressLiveData.observe(this) { response ->
            findViewById<FleetButton>(R.id.paymentProfileSaveAddressButtonSave).setLoading(false)

            response.handleStatus(
                {
                    // Only the stored profile's address is replaced, in place, and that same
                    // profile object goes to the callback; with profile null the callback still
                    // receives null.
                    it?.data?.let { address ->
                        profile?.address = address
                        onUpdateAddress(profile)
                    } ?: onUpdateAddress(null)
                },
                {
                    showErrorBanner(
                        context.getString(R.string.alert_error_title),
                        it?.let { it.getFleetError(context)?.message }
                            ?: context.getString(R.string.default_error_message)
                    )
                    onUpdateAddress(null)
                }
            )
        }

        setupView()
    }

    /**
     * Used for XML inflation; it does the same setup as the context-only constructor.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.save_address, this)

        viewModel.createAddressLiveData.observe(this) { response ->
            findViewById<FleetButton>(R.id.paymentProfileSaveAddressButtonSave).setLoading(false)

            response.handleStatus(
                { onCreateAddress(it?.data?.let(::PaymentProfileDTO)) },
                {
                    showErrorBanner(
                        context.getString(R.string.alert_error_title),
                        it?.let { it.getFleetError(context)?.message }
                            ?: context.getString(R.string.default_error_message)
                    )
                    onCreateAddress(null)
                }
            )
        }
        viewModel.updateAddressLiveData.observe(this) { response ->
            findViewById<FleetButton>(R.id.paymentProfileSaveAddressButtonSave).setLoading(false)

            response.handleStatus(
                {
                    it?.data?.let { address ->
                        profile?.address = address
                        onUpdateAddress(profile)
                    } ?: onUpdateAddress(null)
                },
                {
                    showErrorBanner(
                        context.getString(R.string.alert_error_title),
                        it?.let { it.getFleetError(context)?.message }
                            ?: context.getString(R.string.default_error_message)
                    )
                    onUpdateAddress(null)
                }
            )
        }

        setupView()
    }

    /**
     * Call this after construction to switch into edit mode; each null address field is shown as
     * an empty string.
     */
    fun updateAddress(profile: PaymentProfileDTO) {
        this.profile = profile

        val address = profile.address

        // Turned off before selectedCountry is assigned below.
        findViewById<CountryPicker>(R.id.paymentProfileSaveAddressCountry).defaultCountryOnInit = (
            false
        )
        findViewById<FleetButton>(R.id.paymentProfileSaveAddressButtonSave).text = (
            context.getString(
                R.string.payment_profile_address_button_update_address
            )
        )

        // The profile name is filled but hidden, so its text still goes into the Address built on
        // save.
        findViewById<FleetEditText>(R.id.paymentProfileSaveAddressProfileName).apply {
            text = address.title ?: ""
            hide()
        }

        findViewById<FleetEditText>(R.id.paymentProfileSaveAddressCompanyName).text =
            address.companyName ?: ""
        findViewById<FleetEditText>(R.id.paymentProfileSaveAddressCompanyTaxId).text =
            address.taxId ?: ""
        findViewById<CountryPicker>(R.id.paymentProfileSaveAddressCountry).selectedCountry = (
            CountryIso(address.country ?: "")
        )
        findViewById<FleetEditText>(R.id.paymentProfileSaveAddressFirstName).text =
            address.firstName ?: ""
        findViewById<FleetEditText>(R.id.paymentProfileSaveAddressLastName).text =
            address.lastName ?: ""
        findViewById<FleetEditText>(R.id.paymentProfileSaveAddressStreet).text =
            address.street ?: ""
        findViewById<FleetEditText>(R.id.paymentProfileSaveAddressStreetNumber).text =
            address.houseNumber ?: ""
        findViewById<FleetEditText>(R.id.paymentProfileSaveAddressPostcode).text =
            address.zipCode ?: ""
        findViewById<FleetEditText>(R.id.paymentProfileSaveAddressCity).text = address.city ?: ""

    }

    private fun setupView() {
        // Tapping the container's background clears focus from each direct child; opening the
        // country dropdown does the same.
        findViewById<ConstraintLayout>(R.id.paymentProfileSaveAddressEditTextContainer).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.paymentProfileSaveAddressEditTextContainer).children.forEach {
                it.clearFocus()
            }
        }

        findViewById<CountryPicker>(R.id.paymentProfileSaveAddressCountry).onOpenDropDown = {
            findViewById<ConstraintLayout>(R.id.paymentProfileSaveAddressEditTextContainer).children.forEach {
                it.clearFocus()
            }
        }

        // Validation reruns on every text change, so the button's enabled state follows the input.
        // It is not run here, so that state first updates on the first text change or save tap.
        for (edit in getRequiredEditTexts()) {
            edit.onTextChangedListener = {
                isValid()
            }
        }

        findViewById<FleetButton>(R.id.paymentProfileSaveAddressButtonSave).setOnClickListener {
            // Validity is checked again on click; the result observers turn loading back off.
            if (isValid()) {
                findViewById<FleetButton>(R.id.paymentProfileSaveAddressButtonSave).setLoading(true)

                // Arguments are positional and must stay in the Address constructor's order. Ids
                // and flags that are not on the form come from the stored profile, so in create
                // mode they are all null.
                val address = Address(
                    profile?.address?.addressId,
                    findViewById<FleetEditText>(R.id.paymentProfileSaveAddressCity).text,
                    findViewById<FleetEditText>(R.id.paymentProfileSaveAddressCompanyName).text,
                    findViewById<CountryPicker>(R.id.paymentProfileSaveAddressCountry).selectedCountry?.iso,
                    profile?.address?.customerId,
                    findViewById<FleetEditText>(R.id.paymentProfileSaveAddressFirstName).text,
                    findViewById<FleetEditText>(R.id.paymentProfileSaveAddressStreetNumber).text,
                    profile?.address?.isActive,
                    profile?.address?.isDefault,
                    findViewById<FleetEditText>(R.id.paymentProfileSaveAddressLastName).text,
                    profile?.address?.name,
                    profile?.address?.paymentMethodId,
                    findViewById<FleetEditText>(R.id.paymentProfileSaveAddressStreet).text,
                    findViewById<FleetEditText>(R.id.paymentProfileSaveAddressCompanyTaxId).text,
                    findViewById<FleetEditText>(R.id.paymentProfileSaveAddressProfileName).text,
                    findViewById<FleetEditText>(R.id.paymentProfileSaveAddressPostcode).text,
                )

                // Mode is decided only by whether updateAddress has stored a profile.
                if (profile != null) {
                    viewModel.updateAddress(address)
                } else {
                    viewModel.createAddress(address)
                }
            }
        }
    }

    /**
     * Checks every required field without stopping early and also sets the button's enabled state.
     * For example, with three required fields and one empty, it returns false and the button is
     * disabled.
     */
    private fun isValid(): Boolean {
        var isValid = true

        for (edit in getRequiredEditTexts()) {
            if (edit.text.isEmpty()) {
                isValid = false
            }
        }

        findViewById<FleetButton>(R.id.paymentProfileSaveAddressButtonSave).isEnabled = isValid

        return isValid
    }

    // Fields without an optional label are required.
    private fun getRequiredEditTexts(): Sequence<FleetEditText> {
        // Only direct children of the container are checked, so nested fields are never required.
        // The sequence is rebuilt on each call, so it reflects the current children.
        return findViewById<ConstraintLayout>(R.id.paymentProfileSaveAddressEditTextContainer).children
            .filter { view ->
                view is FleetEditText && view.optionalLabel.isEmpty()
            }.map { it as FleetEditText }
    }

    /**
     * The banner is shown through the hosting activity, with this view passed along, as an error
     * type.
     */
    private fun showErrorBanner(title: String, message: String) =
        activity.showNotificationBanner(
            this, title, message,
            FleetBanner.BannerType.Error
        )
}
