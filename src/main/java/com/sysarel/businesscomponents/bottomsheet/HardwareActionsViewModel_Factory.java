/*
 * Builds HardwareActionsViewModel for Dagger. get reads the FleetAPI provider on each call and
 * returns a new view model. newInstance builds one from a FleetAPI passed in directly.
 */
package com.sysarel.businesscomponents.bottomsheet;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HardwareActionsViewModel_Factory implements Factory<HardwareActionsViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public HardwareActionsViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HardwareActionsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static HardwareActionsViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new HardwareActionsViewModel_Factory(apiProvider);
  }

  public static HardwareActionsViewModel newInstance(FleetAPI api) {
    return new HardwareActionsViewModel(api);
  }
}
