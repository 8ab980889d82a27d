/*
 * Contract for a provider that builds an iDEAL payment method from the bank choice, billing
 * details and return URL, reporting a result or an error through a callback.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import com.sysarel.fleetapi.model.PaymentMethods

interface IdealPaymentProviderAbstract {
    fun createIdeal(
        ideal: IdealFleet,
        billingDetails: BillingDetails,
        returnUrl: String,
        onResult: (PaymentMethods?, Exception?) -> Unit
    )
}
