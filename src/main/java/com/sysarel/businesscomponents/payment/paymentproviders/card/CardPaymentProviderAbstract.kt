/*
 * Defines how a card provider turns card and billing details into payment methods, reporting
 * through callbacks.
 */
package com.sysarel.businesscomponents.payment.paymentproviders.card

import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.fleetapi.model.PaymentMethods

interface CardPaymentProviderAbstract {

    /**
     * onResult receives nullable PaymentMethods and Exception values; onValidate receives
     * per-field CardValidation flags.
     */
    fun createCard(card: CardFleet, billingDetails: BillingDetails, onResult: (paymentMethods: PaymentMethods?, error: Exception?) -> Unit, onValidate: (CardValidation) -> Unit)
}
