/*
 * Carries the optional bank choice for an iDEAL payment method request.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

data class IdealFleet(
    val bank: String? = null
)
