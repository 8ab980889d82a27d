/*
 * Declares a payment method that can request a billing agreement from payment data.
 */
package com.sysarel.payment.base

interface BillingAgreementPaymentMethod<
        PaymentDataType : PaymentData,
        PaymentConfigType : PaymentConfig
        > : PaymentMethod<PaymentDataType, PaymentConfigType> {
    fun requestBillingAgreement(paymentData: PaymentDataType)
}
