/*
 * Defines how a SEPA provider turns direct-debit and billing details into payment methods.
 */
package com.sysarel.businesscomponents.payment.paymentproviders.sepa

import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.fleetapi.model.PaymentMethods

interface SepaPaymentProviderAbstract {

    /**
     * Unlike the card provider, there is no validation callback; onResult carries methods or an
     * error.
     */
    fun createDirectDebit(directDebit:SepaFleet, billingDetails: BillingDetails, onResult : (paymentMethods: PaymentMethods?, error: Exception?) -> Unit)
}
