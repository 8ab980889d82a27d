/*
 * Carries raw card details, including expiry month and year, into createCard.
 */
package com.sysarel.businesscomponents.payment.paymentproviders.card

data class CardFleet(
        val number: String,
        val cvc: String,
        val expMonth: Int,
        val expYear: Int
)
