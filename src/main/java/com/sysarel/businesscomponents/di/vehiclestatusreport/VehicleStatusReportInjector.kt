/*
 * Holds the status report component, built on first access and replaceable.
 */
package com.sysarel.businesscomponents.di.vehiclestatusreport

object VehicleStatusReportInjector {
    var component: VehicleStatusReportComponent = DaggerVehicleStatusReportComponent.builder().build()
}
