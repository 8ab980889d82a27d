/*
 * Payment graph: a Dagger singleton component over PaymentViewModelModule exposing typed factories
 * for five view models: payment, profiles, card, PayPal and method list.
 */
package com.sysarel.businesscomponents.di.payment

import com.sysarel.businesscomponents.payment.InvoicePayment
import com.sysarel.businesscomponents.payment.PaymentViewModel
import com.sysarel.businesscomponents.payment.card.PaymentCardViewModel
import com.sysarel.businesscomponents.payment.methods.PaymentMethodListViewViewModel
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalViewModel
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [PaymentViewModelModule::class])
interface PaymentComponent {

    fun getPaymentViewModelFactory(): ViewModelFactory<PaymentViewModel>

    fun getPaymentProfilesViewModelFactory(): ViewModelFactory<PaymentProfilesViewModel>

    fun getCardViewModelFactory(): ViewModelFactory<PaymentCardViewModel>

    fun getPayPalViewModelFactory(): ViewModelFactory<PayPalViewModel>

    fun inject(invoicePayment: InvoicePayment)

    fun getPaymentMethodListViewModelFactory(): ViewModelFactory<PaymentMethodListViewViewModel>
}
