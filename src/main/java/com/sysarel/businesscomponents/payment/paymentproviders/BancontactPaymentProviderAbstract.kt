/*
 * Contract for a provider that builds a Bancontact payment method from billing details and a
 * return URL, reporting through a callback.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import com.sysarel.fleetapi.model.PaymentMethods

interface BancontactPaymentProviderAbstract {

    fun createBancontact(
        billingDetails: BillingDetails,
        returnUrl: String,
        onResult: (PaymentMethods?, Exception?) -> Unit
    )
}
