/*
 * Singleton Dagger component for tests whose whole graph comes from a caller-built
 * PaymentFakeModule.
 */
package com.sysarel.businesscomponents.di.test.payment

import dagger.Component

import javax.inject.Singleton

@Component(
    modules = [
        PaymentFakeModule::class
    ]
)
@Singleton
interface PaymentFakeComponent {

    fun inject(paymentFakeBaseTest: PaymentFakeBaseTest)
}
