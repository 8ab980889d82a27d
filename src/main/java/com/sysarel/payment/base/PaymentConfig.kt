/*
 * Empty marker type that bounds the configuration accepted by payment methods.
 */
package com.sysarel.payment.base

interface PaymentConfig
