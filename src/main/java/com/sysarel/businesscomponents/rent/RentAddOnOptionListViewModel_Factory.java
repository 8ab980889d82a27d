/*
 * Supplies RentAddOnOptionListViewModel objects to Dagger, constructing each through newInstance
 * with the FleetAPI returned by the stored provider.
 */
package com.sysarel.businesscomponents.rent;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RentAddOnOptionListViewModel_Factory implements Factory<RentAddOnOptionListViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public RentAddOnOptionListViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RentAddOnOptionListViewModel get() {
    // Resolves the provider on each call, so repeated calls give separate view models that may or
    // may not share one FleetAPI.
    return newInstance(apiProvider.get());
  }

  public static RentAddOnOptionListViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new RentAddOnOptionListViewModel_Factory(apiProvider);
  }

  public static RentAddOnOptionListViewModel newInstance(FleetAPI api) {
    return new RentAddOnOptionListViewModel(api);
  }
}
