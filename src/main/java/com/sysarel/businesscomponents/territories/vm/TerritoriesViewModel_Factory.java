/*
 * Supplies TerritoriesViewModel objects to Dagger; get resolves the stored FleetAPI provider and
 * newInstance hands the result to the constructor.
 */
package com.sysarel.businesscomponents.territories.vm;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerritoriesViewModel_Factory implements Factory<TerritoriesViewModel> {
  private final Provider<FleetAPI> fleetAPIProvider;

  public TerritoriesViewModel_Factory(Provider<FleetAPI> fleetAPIProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
  }

  @Override
  public TerritoriesViewModel get() {
    return newInstance(fleetAPIProvider.get());
  }

  /**
   * Captures the provider without resolving it, so the FleetAPI lookup is deferred to each get
   * call.
   */
  public static TerritoriesViewModel_Factory create(Provider<FleetAPI> fleetAPIProvider) {
    return new TerritoriesViewModel_Factory(fleetAPIProvider);
  }

  public static TerritoriesViewModel newInstance(FleetAPI fleetAPI) {
    return new TerritoriesViewModel(fleetAPI);
  }
}
