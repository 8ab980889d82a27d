/*
 * Known gateways, each pairing a numeric providerId from 1 to 3 with a name.
 */
package com.sysarel.fleetapi.model

enum class PaymentGateways(val providerId: Long, val providerName: String) {
    STRIPE(1, "Stripe"),
    BRAINTREE(2, "Braintree"),
    PAYFORT(3, "Payfort")
}
