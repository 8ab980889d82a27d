/*
 * Declares the singleton Dagger graph built from the Payfort and view-model modules, which hands
 * out the PaymentViewModel factory.
 */
package com.sysarel.payment.di

import com.sysarel.payment.PaymentViewModel
import com.sysarel.payment.ViewModelFactory
import com.sysarel.payment.payfort.PayfortPayment
import com.sysarel.paymentapi.di.payfort.PayfortModule
import dagger.Component
import javax.inject.Singleton

/**
 * Payment Component is responsible to injecting dependencies to the payment services
 */
@Singleton
@Component(
    modules = [
        PayfortModule::class,
        PaymentViewModelModule::class
    ]
)
interface PaymentComponent {
    val viewModelFactory: ViewModelFactory<PaymentViewModel>
    fun inject(payfortPayment: PayfortPayment)
}
