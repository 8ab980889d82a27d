/*
 * Registers the rent add-on view model in a Dagger map keyed by its class, and exposes the typed
 * ViewModelFactory as the general ViewModelProvider.Factory. FleetApiModule is included so that
 * the component can supply FleetAPI to anything in this graph.
 */
package com.sysarel.businesscomponents.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.rent.RentAddOnOptionListViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Module(includes = [FleetApiModule::class])
abstract class RentAddOnViewModelModule {
    /**
     * Adds one map entry with RentAddOnOptionListViewModel::class as its key. Dagger has to be
     * able to build the view model to fill that entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RentAddOnOptionListViewModel::class)
    internal abstract fun bindRentAddOnViewModel(viewModel: RentAddOnOptionListViewModel): ViewModel

    /**
     * Lets code that asks for ViewModelProvider.Factory receive the typed factory.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<RentAddOnOptionListViewModel>): ViewModelProvider.Factory

    /**
     * Map-key annotation whose single class value becomes the key of each map entry.
     */
    @MapKey
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    annotation class ViewModelKey(val value: KClass<out ViewModel>)
}
