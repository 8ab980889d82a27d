package com.sysarel.payment.paypal

import androidx.appcompat.app.AppCompatActivity
import com.sysarel.payment.base.PaymentConfig

/**
 * Client token from the backend, the activity that hosts the PayPal flow, and where its result goes.
 */
data class PayPalConfig(
    val clientSecret: String,
    val activity: AppCompatActivity,
    val successCallback: (PayPalResponse) -> Unit,
    val failureCallback: (Exception) -> Unit
) : PaymentConfig
