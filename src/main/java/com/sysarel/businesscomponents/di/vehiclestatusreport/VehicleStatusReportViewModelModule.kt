/*
 * Dagger module that puts VehicleStatusReportViewModel into a class-keyed ViewModel map and binds
 * a generic factory as the ViewModelProvider.Factory, including FleetApiModule in the graph.
 */
package com.sysarel.businesscomponents.di.vehiclestatusreport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.util.ViewModelFactory
import com.sysarel.businesscomponents.vehiclestatusreport.VehicleStatusReportViewModel
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Suppress("UNUSED")
@Module(includes = [FleetApiModule::class])
abstract class VehicleStatusReportViewModelModule {

    /**
     * A key annotation of its own, separate from the same-named one in the vehicles module; its
     * KClass value becomes the map key.
     */
    @MapKey
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)

    /**
     * Binds the view model under its class key; a second binding with the same key would fail
     * Dagger's graph validation.
     */
    @IntoMap
    @ViewModelKey(VehicleStatusReportViewModel::class)
    @Binds
    internal abstract fun bindVehicleStatusReportViewModel(viewModel: VehicleStatusReportViewModel): ViewModel

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<VehicleStatusReportViewModel>): ViewModelProvider.Factory
}
