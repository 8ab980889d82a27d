/*
 * Stripe configuration holding the key, usable wherever a PaymentConfig is expected.
 */
package com.sysarel.payment.stripe

import com.sysarel.payment.base.PaymentConfig

data class StripePaymentConfig (
        val stripeKey: String
) : PaymentConfig
