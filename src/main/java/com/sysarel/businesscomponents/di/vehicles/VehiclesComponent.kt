/*
 * Dagger singleton component, built from the fleet API and vehicles view model modules, whose only
 * exposed entry point returns the VehiclesListViewModel factory.
 */
package com.sysarel.businesscomponents.di.vehicles

import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.vehicle.VehiclesListViewModel
import com.sysarel.fleetapi.vm.ViewModelFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [FleetApiModule::class, VehiclesViewModelModule::class])
interface VehiclesComponent {
    fun getViewModelFactory(): ViewModelFactory<VehiclesListViewModel>
}
