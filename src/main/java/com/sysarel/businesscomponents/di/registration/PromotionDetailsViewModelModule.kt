/*
 * Dagger module that adds PromotionDetailsViewModel to the ViewModel map multibinding and binds
 * ViewModelFactory<PromotionDetailsViewModel> as the generic ViewModelProvider.Factory, pulling
 * its API dependencies in through FleetApiModule.
 */
package com.sysarel.businesscomponents.di.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.registration.PromotionDetailsViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory

import dagger.Binds
import dagger.MapKey
import dagger.multibindings.IntoMap

import kotlin.reflect.KClass

@dagger.Module(includes = [FleetApiModule::class])
internal abstract class PromotionDetailsViewModelModule {

    /**
     * Contributes one entry to Map<Class<out ViewModel>, ViewModel>, keyed by the Java Class of
     * PromotionDetailsViewModel taken from the ViewModelKey value; a second binding with the same
     * key in one component fails at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PromotionDetailsViewModel::class)
    internal abstract fun bindPromotionDetailsViewModel(viewModel: PromotionDetailsViewModel): ViewModel

    /**
     * Any injection site asking for plain ViewModelProvider.Factory in this graph receives the
     * typed factory.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<PromotionDetailsViewModel>): ViewModelProvider.Factory

    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    @MapKey
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)
}
