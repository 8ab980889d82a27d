/*
 * Stripe payment data whose defaults are a price of "0" with ESTIMATED status.
 */
package com.sysarel.payment.stripe

import com.sysarel.payment.base.PaymentData

data class StripePaymentData(
        val price: String = "0",
        val paymentStatus: PaymentStatus = PaymentStatus.ESTIMATED
) : PaymentData
