/*
 * Root payment method contract, set up by calling init with its configuration.
 */
package com.sysarel.payment.base

interface PaymentMethod<
        PaymentDataType : PaymentData,
        PaymentConfigType : PaymentConfig
        > {
    fun init(paymentConfig: PaymentConfigType)
}
