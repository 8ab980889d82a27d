package com.sysarel.payment.paypal

import com.sysarel.payment.base.ResponseState

/**
 * The approved PayPal account: the nonce to store with the backend and the account's contact.
 */
data class PayPalResponse(
    val nonce: String,
    val email: String?,
    val phone: String?
) : ResponseState
