/*
 * Registers PaymentViewModel in a Dagger map keyed by its class and exposes ViewModelFactory as
 * the ViewModelProvider.Factory, with PaymentModule pulled in through includes.
 */
package com.sysarel.payment.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.payment.PaymentViewModel
import com.sysarel.payment.ViewModelFactory
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.reflect.KClass

/**
 * Payment dagger ViewModel module
 * ViewModels should inserted here
 * Also factories can bind here
 */
@Module(
    includes = [
        PaymentModule::class
    ]
)
internal abstract class PaymentViewModelModule {

    /**
     * The ViewModelKey value becomes this entry's map key, so a second binding with the same class
     * fails the Dagger build.
     */
    @ViewModelKey(PaymentViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun bindPaymentViewModel(viewModel: PaymentViewModel): ViewModel

    @Binds
    internal abstract fun bindViewModelFactory(
        factory: ViewModelFactory<PaymentViewModel>
    ): ViewModelProvider.Factory

    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER
    )
    /**
     * MapKey makes Dagger use the annotation's KClass value as the key for IntoMap entries.
     */
    @MapKey
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ViewModelKey(val value: KClass<out ViewModel>)
}
