/*
 * Builds VehicleStatusReportViewModel objects for Dagger: get() pulls a FleetAPI from apiProvider
 * and hands it to newInstance, which calls the constructor, while create only wraps a provider in
 * a new factory.
 */
package com.sysarel.businesscomponents.vehiclestatusreport;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleStatusReportViewModel_Factory implements Factory<VehicleStatusReportViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public VehicleStatusReportViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VehicleStatusReportViewModel get() {
    // Every call returns a new view model; whether they share one FleetAPI depends on apiProvider.
    return newInstance(apiProvider.get());
  }

  public static VehicleStatusReportViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new VehicleStatusReportViewModel_Factory(apiProvider);
  }

  public static VehicleStatusReportViewModel newInstance(FleetAPI api) {
    return new VehicleStatusReportViewModel(api);
  }
}
