package com.sysarel.paymentapi.model

/**
 * A Payfort answer (SDK token, or the token page's returnUrlParams), read with snake_case names,
 * and the purchase data that the SDK request is built from.
 */
data class PaymentResponse(
        val responseCode: Int? = null,
        val responseMessage: String? = null,
        val command: String? = null,
        val sdkToken: String? = null,
        val tokenName: String? = null,
        val eci: String? = null,
        val amount: String? = null,
        val currency: String? = null,
        val currencyIsoCode: String? = null,
        val language: String? = null,
        val languageCode: String? = null,
        val invoiceId: Long? = null,
        val token: String? = null,
        val customerEmail: String? = null,
        val merchantExtra: String? = null
)
