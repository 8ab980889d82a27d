/*
 * Declares a payment method that can request a single payment from payment data.
 */
package com.sysarel.payment.base

interface OneTimePaymentMethod<
        PaymentDataType : PaymentData,
        PaymentConfigType : PaymentConfig
        > : PaymentMethod<PaymentDataType, PaymentConfigType> {
    fun requestOneTimePayment(paymentData: PaymentDataType)
}
