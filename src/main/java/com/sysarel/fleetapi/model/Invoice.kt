/*
 * An invoice summary with an id, a status, a whole-number total and its currency code.
 */
package com.sysarel.fleetapi.model

data class Invoice(
    val invoiceId: Long? = null,
    val status: Status? = null,
    val isoTotalPrice: Long? = null,
    val currencyCode: String? = null
)
