/*
 * One payment gateway with its keys, codes and payment types; id defaults to 0L and every other
 * field to null.
 */
package com.sysarel.fleetapi.model

data class PaymentGateway(
    val id: Long = 0L,
    val name: String? = null,
    val apiKey: String? = null,
    val accessCode: String? = null,
    val merchantIdentifier: String? = null,
    val shaRequestPhrase: String? = null,
    val paymentTypes: List<PaymentType>? = null
)
