package com.sysarel.payment.payfort

import com.sysarel.payment.base.PaymentConfig

/**
 * The merchant's Payfort gateway settings and the language of the payment pages.
 */
data class PayfortConfig(
    val accessCode: String,
    val merchantIdentifier: String,
    val shaRequestPhrase: String,
    val languageCode: String
) : PaymentConfig
