/*
 * Per-field validity flags for a card, delivered through createCard's onValidate callback.
 */
package com.sysarel.businesscomponents.payment.paymentproviders.card

data class CardValidation(
        val isNumberValid: Boolean,
        val isExpDateValid: Boolean,
        val isCvcValid: Boolean
)
