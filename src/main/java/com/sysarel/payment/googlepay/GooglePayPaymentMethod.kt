package com.sysarel.payment.googlepay

import com.sysarel.payment.base.OneTimePaymentMethod
import com.sysarel.payment.base.ResponseState
import com.sysarel.payment.stripe.StripePaymentConfig
import com.sysarel.payment.stripe.StripePaymentData
import io.reactivex.Observable

interface GooglePayPaymentMethod : OneTimePaymentMethod<StripePaymentData, StripePaymentConfig> {

    /**
     * Emits whether Google Pay can be offered on this device.
     */
    val visibilitySubject: Observable<Boolean>

    /**
     * Emits a Success with the Stripe source, or an Error with a message.
     */
    val resultSubject: Observable<State>

    /**
     * Without payment data the amount is not known yet: an estimated price of 0.
     */
    fun requestOneTimePayment() = requestOneTimePayment(StripePaymentData())

    /**
     * The Error message may be null, for example when Stripe's exception has none.
     */
    sealed class State {
        data class Success(val responseState: ResponseState) : State()
        data class Error(val message: String?) : State()
    }
}
