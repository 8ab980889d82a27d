/*
 * Dagger module for the payment view models. It pulls in FleetApiModule and binds the payment
 * factory as the generic ViewModelProvider.Factory. It also places five view models in one map
 * keyed by class through the nested ViewModelKey.
 */
package com.sysarel.businesscomponents.di.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.payment.PaymentViewModel
import com.sysarel.businesscomponents.payment.card.PaymentCardViewModel
import com.sysarel.businesscomponents.payment.methods.PaymentMethodListViewViewModel
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalViewModel
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Module(includes = [FleetApiModule::class])
abstract class PaymentViewModelModule {

    /**
     * Any injection of ViewModelProvider.Factory from this graph receives
     * ViewModelFactory<PaymentViewModel>; the profiles, card, PayPal and method list factories
     * come from the PaymentComponent getters.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<PaymentViewModel>)
            : ViewModelProvider.Factory

    /**
     * The qualified name picks this module's own ViewModelKey; the membership and hardware actions
     * modules each declare a separate key of the same shape.
     */
    @Binds
    @IntoMap
    @PaymentViewModelModule.ViewModelKey(PaymentViewModel::class)
    internal abstract fun bindPaymentViewModel(viewModel: PaymentViewModel): ViewModel

    @Binds
    @IntoMap
    @PaymentViewModelModule.ViewModelKey(PaymentProfilesViewModel::class)
    internal abstract fun bindPaymentProfilesViewModel(viewModel: PaymentProfilesViewModel): ViewModel

    @Binds
    @IntoMap
    @PaymentViewModelModule.ViewModelKey(PaymentCardViewModel::class)
    internal abstract fun bindCardViewViewModel(viewModel: PaymentCardViewModel): ViewModel

    @Binds
    @IntoMap
    @PaymentViewModelModule.ViewModelKey(PaymentMethodListViewViewModel::class)
    internal abstract fun bindPaymentMethodListViewViewModel(viewModel: PaymentMethodListViewViewModel): ViewModel

    @Binds
    @IntoMap
    @PaymentViewModelModule.ViewModelKey(PayPalViewModel::class)
    internal abstract fun bindPayPalViewModel(viewModel: PayPalViewModel): ViewModel

    /**
     * The single value is unwrapped to serve as the map key, and runtime retention keeps the
     * annotation readable by reflection.
     */
    @MapKey
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER
    )
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)
}
