/*
 * Builds VehiclesListViewModel objects: get() asks apiProvider for a FleetAPI and passes it to
 * newInstance, which calls the constructor, and create wraps a provider in a new factory.
 */
package com.sysarel.businesscomponents.vehicle;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehiclesListViewModel_Factory implements Factory<VehiclesListViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public VehiclesListViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VehiclesListViewModel get() {
    // A new view model is made per call; sharing of the FleetAPI depends on apiProvider.
    return newInstance(apiProvider.get());
  }

  public static VehiclesListViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new VehiclesListViewModel_Factory(apiProvider);
  }

  public static VehiclesListViewModel newInstance(FleetAPI api) {
    return new VehiclesListViewModel(api);
  }
}
