// Stand-in for Braintree's PayPal SDK (com.braintreepayments.api), which is not served here.
// A billing service: every billing agreement is canceled by the "user", unless a test itself calls
// PayPal.setStandInAccount; it records the requests it is given.
package com.braintreepayments.api

import androidx.appcompat.app.AppCompatActivity

class BraintreeFragment private constructor(val authorization: String) {
    internal val listeners = mutableListOf<BraintreeListener>()

    fun addListener(listener: BraintreeListener) {
        listeners += listener
    }

    fun removeListener(listener: BraintreeListener) {
        listeners -= listener
    }

    companion object {
        /**
         * Ignores the activity and takes any authorization; Braintree's newInstance attaches a
         * fragment and throws InvalidArgumentException on bad authorization.
         */
        @JvmStatic
        fun newInstance(activity: AppCompatActivity, authorization: String) = BraintreeFragment(authorization)
    }
}

object PayPal {
    const val BILLING_AGREEMENT_REQUEST_CODE = 13596
    val requests = mutableListOf<PayPalRequest>()
    private var standInAccount: PayPalAccountNonce? = null

    /** Tests only: the PayPal account that approves the next agreements; null (the default) = canceled. */
    @JvmStatic
    fun setStandInAccount(account: PayPalAccountNonce?) {
        standInAccount = account
    }

    @JvmStatic
    fun requestBillingAgreement(fragment: BraintreeFragment, request: PayPalRequest) {
        requests += request
        val account = standInAccount
        fragment.listeners.toList().forEach {
            if (account == null && it is BraintreeCancelListener) it.onCancel(BILLING_AGREEMENT_REQUEST_CODE)
            if (account != null && it is PaymentMethodNonceCreatedListener) it.onPaymentMethodNonceCreated(account)
        }
    }
}

class PayPalRequest

open class PaymentMethodNonce(val nonce: String)

class PayPalAccountNonce(nonce: String, val email: String?, val phone: String?) : PaymentMethodNonce(nonce)

interface BraintreeListener

interface PaymentMethodNonceCreatedListener : BraintreeListener {
    fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce)
}

interface BraintreeCancelListener : BraintreeListener {
    fun onCancel(requestCode: Int)
}

interface BraintreeErrorListener : BraintreeListener {
    fun onError(error: Exception)
}
