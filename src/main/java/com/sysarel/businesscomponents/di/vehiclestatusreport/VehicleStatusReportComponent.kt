/*
 * Dagger singleton component whose one module also pulls in FleetApiModule; its single entry point
 * returns the VehicleStatusReportViewModel factory.
 */
package com.sysarel.businesscomponents.di.vehiclestatusreport

import com.sysarel.businesscomponents.vehiclestatusreport.VehicleStatusReportViewModel
import com.sysarel.fleetapi.vm.ViewModelFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [VehicleStatusReportViewModelModule::class])
interface VehicleStatusReportComponent {
    fun getViewModelFactory(): ViewModelFactory<VehicleStatusReportViewModel>
}
