package com.sysarel.payment.paypal

import com.sysarel.payment.base.PaymentData

/**
 * A billing agreement needs no amount: the request carries no data of its own.
 */
class PayPalData : PaymentData
