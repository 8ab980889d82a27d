/*
 * Dagger module that registers VehiclesListViewModel in a map keyed by its class and binds a
 * generic factory as the ViewModelProvider.Factory for that graph.
 */
package com.sysarel.businesscomponents.di.vehicles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.util.ViewModelFactory
import com.sysarel.businesscomponents.vehicle.VehiclesListViewModel
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Suppress("UNUSED")
@Module(includes = [FleetApiModule::class])
abstract class VehiclesViewModelModule {

    /**
     * Map key annotation whose KClass value becomes the key of each entry, so every view model
     * class can be bound only once in the map.
     */
    @MapKey
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)

    /**
     * Contributes VehiclesListViewModel to the ViewModel map under its own class key.
     */
    @IntoMap
    @ViewModelKey(VehiclesListViewModel::class)
    @Binds
    internal abstract fun bindVehiclesViewModel(viewModel: VehiclesListViewModel): ViewModel

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<VehiclesListViewModel>): ViewModelProvider.Factory
}
