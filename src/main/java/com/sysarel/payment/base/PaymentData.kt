package com.sysarel.payment.base

/**
 * Base interface for all Payment data classes
 */
interface PaymentData
