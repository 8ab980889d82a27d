package com.sysarel.payment.payfort

import com.sysarel.payment.base.PaymentData
import com.sysarel.paymentapi.model.PaymentResponse

/**
 * The purchase to authorise: amount, currency, invoice, stored card token and customer.
 */
data class PayfortPaymentData(val paymentResponse: PaymentResponse) : PaymentData
