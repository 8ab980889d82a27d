/*
 * Holds one shared component, built on first access and reassignable.
 */
package com.sysarel.payment.di

object PaymentInjector {
    var component: PaymentComponent = DaggerPaymentComponent.builder().build()
}
