/*
 * Payer's required email and optional name, passed to payment providers.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

data class BillingDetails(
    val email: String,
    val name: String? = null
)
