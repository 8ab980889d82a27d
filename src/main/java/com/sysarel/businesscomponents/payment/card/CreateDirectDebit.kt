/*
 * A custom view that collects an IBAN and an account holder name and registers them as a SEPA
 * direct debit payment method. When it is built, it asks an activity-scoped view model for direct
 * debit credentials, then builds a Stripe provider from the gateway's apiKey and the pair's first
 * string, and keeps the gateway id. Tapping the add button makes the provider create the direct
 * debit. The result is stamped with the gateway id, default flag and payment type, kept in
 * createdPaymentMethod and sent to the view model, whose reply triggers resultCallback. init must
 * run before the button is tapped.
 */
package com.sysarel.businesscomponents.payment.card

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.view.children
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.StripePaymentProvider
import com.sysarel.businesscomponents.payment.paymentproviders.sepa.SepaFleet
import com.sysarel.businesscomponents.payment.paymentproviders.sepa.SepaPaymentProviderAbstract
import com.sysarel.customcomponents.edittext.FleetEditText
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.hideKeyboard
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import kotlinx.android.synthetic.main.create_direct_debit.view.*
import org.iban4j.IbanFormat
import org.iban4j.IbanUtil

/**
 * Observing LiveData with `this` as owner ties both observers to this view's own lifecycle.
 */
class CreateDirectDebit : LifecycleOwnerConstraintView {

    private companion object {
        @Deprecated("not used")
        private const val IBAN_FORMAT = "[AA00] [----] [----] [----] [----] [----] [----] [----]  [--]"

        @Deprecated("should be set by invoking method")
        private const val DEFAULT_PAYMENT_METHOD = 1
    }

    /**
     * The success branch of the create observer ignores the response payload and hands this stored
     * copy to resultCallback instead.
     */
    private var createdPaymentMethod: PaymentMethods? = null

    /** Set via [init]. The user's email address is used for the billing details of the direct debit. */
    private lateinit var userEmail: String

    /**
     * Null until credentials arrive or when the gateway is missing; it is copied into every
     * payment method built on click.
     */
    private var gatewayId: Long? = null

    /**
     * Stays null when credentials fail or lack either string, and the click handler then reports a
     * generic error instead of calling it.
     */
    var paymentProvider: SepaPaymentProviderAbstract? = null
        private set
    /**
     * On the error paths the method is always null, but the error itself may also be null when the
     * provider returns neither a method nor an error.
     */
    var resultCallback: (error: FleetError?, paymentMethods: PaymentMethods?) -> Unit = { _, _ -> }

    /**
     * The host activity must be a ComponentActivity, since the cast fails otherwise; views in the
     * same activity share this view model and its LiveData.
     */
    private val viewModel: PaymentCardViewModel by (activity as ComponentActivity).viewModels {
        PaymentInjector.component.getCardViewModelFactory()
    }
    /**
     * Rebuilt from the container's current children on each access, so it includes only fields
     * present at that moment.
     */
    private val editTexts: Sequence<FleetEditText>
        get() = directDebitEditTextContainer.children.filter { it is FleetEditText }.map { it as FleetEditText }

    /**
     * Both constructors inflate the layout, register the same two observers and start the
     * credentials request.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.create_direct_debit, this)
        viewModel.getPaymentCredentialsLiveData.observe(this) { resource ->
            resource.handleStatus({ data: Pair<String?, PaymentGateway?>? ->
                this.gatewayId = data?.second?.id
                // requireNotNull throws IllegalArgumentException if the apiKey or the first value
                // is null, and that becomes the generic error below.
                try {
                    paymentProvider = StripePaymentProvider(
                        activity,
                        requireNotNull(data?.second?.apiKey),
                        requireNotNull(data?.first)
                    )
                } catch (e: IllegalArgumentException) {
                    resultCallback(FleetError(message = context.getString(R.string.default_error_message),
                            error = context.getString(R.string.alert_error_title)),
                        null)
                }
                // Hides the progress shown on attach, whether or not the provider was built.
                directDebitLoadingView.hideProgress()
            }, { error ->
                error?.let {
                    resultCallback(ErrorHandler.handleResponse(it), null)
                }
                directDebitLoadingView.hideProgress()
            })
        }
        // Answers the viewModel.createPaymentMethod call made from the click handler.
        viewModel.createPaymentMethodLiveData.observe(this) { paymentMethodsResource ->
            paymentMethodsResource.handleStatus({ paymentMethods ->
                resultCallback(null, createdPaymentMethod)
                directDebitLoadingView.hideProgress()
            }, { error ->
                error?.let {
                    resultCallback(ErrorHandler.handleResponse(it), null)
                }
                directDebitLoadingView.hideProgress()
            })
        }
        // The request starts at construction, before attach, while the loader is only shown in
        // onAttachedToWindow.
        viewModel.getPaymentCredentials(PaymentTypes.DIRECT_DEBIT)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.create_direct_debit, this)
        viewModel.getPaymentCredentialsLiveData.observe(this) { resource ->
            resource.handleStatus({ data: Pair<String?, PaymentGateway?>? ->
                this.gatewayId = data?.second?.id
                try {
                    paymentProvider = StripePaymentProvider(
                        activity,
                        requireNotNull(data?.second?.apiKey),
                        requireNotNull(data?.first)
                    )
                } catch (e: IllegalArgumentException) {
                    resultCallback(FleetError(message = context.getString(R.string.default_error_message),
                            error = context.getString(R.string.alert_error_title)),
                        null)
                }
                directDebitLoadingView.hideProgress()
            }, { error ->
                error?.let {
                    resultCallback(ErrorHandler.handleResponse(it), null)
                }
                directDebitLoadingView.hideProgress()
            })
        }
        viewModel.createPaymentMethodLiveData.observe(this) { paymentMethodsResource ->
            paymentMethodsResource.handleStatus({ paymentMethods ->
                resultCallback(null, createdPaymentMethod)
                directDebitLoadingView.hideProgress()
            }, { error ->
                error?.let {
                    resultCallback(ErrorHandler.handleResponse(it), null)
                }
                directDebitLoadingView.hideProgress()
            })
        }
        viewModel.getPaymentCredentials(PaymentTypes.DIRECT_DEBIT)
    }

    /**
     * Each attach adds the mask and replaces the text and click listeners again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        directDebitLoadingView.showProgress()
        // Applies the mask to the IBAN field so typed input follows the grouped pattern.
        directDebitIBAN.addTextMask(IBAN_FORMAT)

        editTexts.forEach { fleetEditText ->
            fleetEditText.onTextChangedListener = {
                isValid(fleetEditText)
            }
        }

        addDirectDebitButton.setOnClickListener { view ->
            view.context.hideKeyboard(view)
            if (paymentProvider == null) {
                resultCallback(FleetError(message = context.getString(R.string.default_error_message),
                        error = context.getString(R.string.alert_error_title)),
                    null)
                return@setOnClickListener
            }
            directDebitLoadingView.showProgress()
            // When paymentProvider is null, because the credentials failed or have not arrived,
            // an error is reported above and no progress is shown.
            paymentProvider?.createDirectDebit(
                SepaFleet(directDebitIBAN.text),
                BillingDetails(userEmail, directDebitAccountHolder.text)
            ) { paymentMethods, error ->
                paymentMethods?.let { paymentMethods ->
                    val gatewayPaymentMethods = paymentMethods.copy(
                        gatewayId = gatewayId,
                        isDefault = DEFAULT_PAYMENT_METHOD,
                        paymentTypeId = PaymentTypes.DIRECT_DEBIT.paymentTypeId
                    )
                    // add the payment method
                    createdPaymentMethod = gatewayPaymentMethods
                    // Progress stays visible until the create observer above reports success or
                    // error.
                    viewModel.createPaymentMethod(gatewayPaymentMethods)
                } ?: run {
                    // Reached when the provider returned no method, which can give the callback
                    // (null, null).
                    resultCallback(error?.let { ErrorHandler.handleResponse(it) }, null)
                    directDebitLoadingView.hideProgress()
                }
            }
        }
    }

    /**
     * userEmail is lateinit, so a click before this call throws
     * UninitializedPropertyAccessException when the billing details are built.
     */
    fun init(userEmail: String) {
        this.userEmail = userEmail
    }

    /**
     * Validates the input.
     * Enables the button if all fields are filled and the IBAN is correct.
     *
     * @return if all fields are filled with text or not
     */
    private fun isValid(fleetEditText: FleetEditText): Boolean {
        // Checks every field, not just the one that changed, so the button reflects the whole
        // form.
        var allEditTextNotEmpty = true
        editTexts.forEach { editText ->
            if (editText.text.isEmpty()) {
                allEditTextNotEmpty = false
            }
        }
        // When another field changed, the IBAN is checked silently. For example, editing the
        // holder name while the IBAN is invalid leaves correctIban false and the button disabled,
        // without touching the IBAN's error display.
        var correctIban = fleetEditText.id != directDebitIBAN.id &&
            runCatching { IbanUtil.validate(directDebitIBAN.text, IbanFormat.Default) }.isSuccess

        // Only an edit of the IBAN field itself switches it between NORMAL and ERROR and sets its
        // message.
        if (fleetEditText.id == directDebitIBAN.id) {
            try {
                IbanUtil.validate(directDebitIBAN.text, IbanFormat.Default)
                directDebitIBAN.state = FleetEditText.State.NORMAL
                correctIban = true
            } catch (e: Exception) {
                directDebitIBAN.setErrorMessage(resources.getString(R.string.payment_profile_add_direct_debit_input_field_iban_error))
                directDebitIBAN.state = FleetEditText.State.ERROR
            }
        }
        // The button depends on the IBAN check; the field's error state is updated only when
        // the IBAN field itself changed.
        addDirectDebitButton.isEnabled = allEditTextNotEmpty && correctIban

        // Reports only whether all fields are non-empty, not whether the IBAN is valid.
        return allEditTextNotEmpty
    }

    /**
     * Passes an activity result on to the provider only when it is a StripePaymentProvider;
     * otherwise, including when it is null, nothing happens.
     */
    fun setupIntent(requestCode: Int, data: Intent) {
        if (paymentProvider is StripePaymentProvider) {
            (paymentProvider as? StripePaymentProvider)?.setupIntent(requestCode, data)
        }
    }
}
