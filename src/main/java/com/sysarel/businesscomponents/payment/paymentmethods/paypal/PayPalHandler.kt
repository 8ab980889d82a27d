/*
 * A singleton that adds a Braintree-backed PayPal payment method. init must run first, because it
 * stores the activity and creates one view model with two observers. addPayPalPaymentMethod stores
 * the callbacks and requests a client secret. When the secret arrives, the PayPal SDK is
 * configured and a billing agreement is requested. The SDK's success result is turned into a new
 * PaymentMethods record that the view model creates, and that creation result finally fires
 * successCallback. Every failure goes through handleError to failureCallback, and all of these
 * callbacks read the shared mutable fields below.
 */
package com.sysarel.businesscomponents.payment.paymentmethods.paypal

import android.content.Intent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.payment.paypal.PayPalConfig
import com.sysarel.payment.paypal.PayPalData
import com.sysarel.payment.paypal.PayPalPayment
import com.sysarel.payment.paypal.PayPalResponse

object PayPalHandler {

    private const val PAYPAL_BRAINTREE_IDENTIFIER = ".braintree"
    private const val PAYPAL_PAYMENT_METHOD = "PayPal"

    /**
     * Each addPayPalPaymentMethod call replaces both callbacks, so only the most recent pair is
     * ever invoked.
     */
    private var failureCallback: ((FleetError) -> Unit) = {}
    private var successCallback: (() -> Unit) = {}

    /**
     * Stays null until init runs. While it is null, addPayPalPaymentMethod reports an error
     * instead of fetching.
     */
    private var viewModel: PayPalViewModel? = null
    private lateinit var activity: AppCompatActivity

    /**
     * Email is preferred, with phone as the fallback. For an account value X, the name becomes
     * "PayPal (X)". The new method is always created as the default (isDefault = 1).
     */
    private val payPalSuccessCallback: ((PayPalResponse) -> Unit) = { response ->
        val accountIdentifier = response.email ?: response.phone
        viewModel?.createPaymentMethod(
            PaymentMethods(
                description = accountIdentifier,
                name = "$PAYPAL_PAYMENT_METHOD ($accountIdentifier)",
                gatewayId = PaymentGateways.BRAINTREE.providerId,
                isDefault = 1,
                paymentTypeId = PaymentTypes.PAYPAL.paymentTypeId,
                nonce = response.nonce
            )
        )
    }

    private val payPalFailureCallback: ((Exception) -> Unit) = { e -> handleError(e) }

    fun init(activity: AppCompatActivity) {
        this.activity = activity
        setupViewModel(activity)
    }

    fun addPayPalPaymentMethod(
        successCallback: () -> Unit = {},
        failureCallback: ((FleetError) -> Unit) = {}
    ) {
        this.successCallback = successCallback
        this.failureCallback = failureCallback
        // handleError runs whenever the safe call yields null, which includes viewModel being
        // null. It reports through the failureCallback that was stored just above.
        viewModel?.fetchPayPalClientSecret() ?: handleError(
            IllegalStateException("init() method must be called.")
        )
    }

    fun isPayPalIntent(intent: Intent?, applicationId: String): Boolean {
        // Null intents and intents without data give false. Otherwise the data must start with
        // applicationId followed by ".braintree".
        return intent?.dataString?.startsWith(applicationId + PAYPAL_BRAINTREE_IDENTIFIER) ?: false
    }

    private fun setupViewModel(activity: AppCompatActivity) {
        // Observers are registered only once, bound to the first activity's lifecycle. init
        // assigns activity before calling this, because the lateinit field is read here.
        if (viewModel != null) return
        viewModel =
            activity.viewModels<PayPalViewModel> { PaymentInjector.component.getPayPalViewModelFactory() }
                .value.apply {
                    clientSecretLiveData.observe(this@PayPalHandler.activity) { resource ->
                        resource.handleStatus(
                            {
                                // If the secret is missing, nothing happens and no callback fires.
                                it?.data?.clientSecret?.let { secret ->
                                    PayPalPayment.init(
                                        PayPalConfig(
                                            clientSecret = secret,
                                            activity = this@PayPalHandler.activity,
                                            successCallback = payPalSuccessCallback,
                                            failureCallback = payPalFailureCallback
                                        )
                                    )
                                    PayPalPayment.requestBillingAgreement(PayPalData())
                                }
                            }, { handleError(it) })
                    }

                    createPaymentMethodLiveData.observe(this@PayPalHandler.activity) { resource ->
                        resource.handleStatus(
                            { successCallback() },
                            { handleError(it) })
                    }
                }
    }

    internal fun handleError(error: Any?) {
        // An exception becomes a FleetError built from its localized message, or a fixed fallback
        // text. Any other value goes to ErrorHandler.handleResponse, with null first replaced by a
        // plain Any.
        val fleetError = if (error is Exception) {
            FleetError(
                message = error.localizedMessage ?: "An unknown error occurred"
            )
        } else ErrorHandler.handleResponse(error ?: Any())
        failureCallback(fleetError)
    }
}
