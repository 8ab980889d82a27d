/*
 * A singleton that is also Braintree's listener. init detaches from any earlier fragment, stores
 * the config and creates a fragment for the new activity and client token. requestBillingAgreement
 * starts PayPal's flow on that fragment. The nonce, cancel and error callbacks then report through
 * whichever config was stored last, so one request runs at a time.
 */
package com.sysarel.payment.paypal

import com.braintreepayments.api.BraintreeCancelListener
import com.braintreepayments.api.BraintreeErrorListener
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalRequest
import com.braintreepayments.api.PaymentMethodNonce
import com.braintreepayments.api.PaymentMethodNonceCreatedListener
import com.sysarel.payment.base.BillingAgreementPaymentMethod

/**
 * PayPal billing agreements through Braintree. init must run before each request, since it binds
 * the client token and the callbacks of that request.
 */
object PayPalPayment : BillingAgreementPaymentMethod<PayPalData, PayPalConfig>,
    PaymentMethodNonceCreatedListener, BraintreeCancelListener, BraintreeErrorListener {

    private const val CANCELED_MESSAGE = "PayPal billing agreement canceled"

    /**
     * Holds the activity and callbacks until the next init replaces them.
     */
    private var config: PayPalConfig? = null
    private var braintreeFragment: BraintreeFragment? = null

    override fun init(paymentConfig: PayPalConfig) {
        // Detaching from the previous fragment keeps its callbacks from reaching the new config.
        braintreeFragment?.removeListener(this)
        config = paymentConfig
        braintreeFragment = BraintreeFragment.newInstance(paymentConfig.activity, paymentConfig.clientSecret)
            .apply { addListener(this@PayPalPayment) }
    }

    override fun requestBillingAgreement(paymentData: PayPalData) {
        val fragment = braintreeFragment
            ?: return onError(IllegalStateException("PayPalPayment.init must be called first"))
        // A PayPalRequest with no amount asks for a billing agreement; the outcome arrives through
        // the listener methods below.
        PayPal.requestBillingAgreement(fragment, PayPalRequest())
    }

    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        // A nonce of another type still counts as success, with null email and phone.
        val account = paymentMethodNonce as? PayPalAccountNonce
        config?.successCallback?.invoke(PayPalResponse(paymentMethodNonce.nonce, account?.email, account?.phone))
    }

    /**
     * The request code is ignored; any cancel reports CANCELED_MESSAGE as an exception.
     */
    override fun onCancel(requestCode: Int) {
        config?.failureCallback?.invoke(Exception(CANCELED_MESSAGE))
    }

    override fun onError(error: Exception) {
        config?.failureCallback?.invoke(error)
    }
}
