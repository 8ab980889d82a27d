/*
 * Dagger Factory for PointsOfInterestController: the Provider is stored at construction and get()
 * resolves it before handing the result to newInstance.
 */
package app.controller;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointsOfInterestController_Factory implements Factory<PointsOfInterestController> {
  private final Provider<FleetAPI> fleetAPIProvider;

  public PointsOfInterestController_Factory(Provider<FleetAPI> fleetAPIProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
  }

  @Override
  public PointsOfInterestController get() {
    // A new controller is built on each get(), while the FleetAPI may be shared if its provider is
    // scoped.
    return newInstance(fleetAPIProvider.get());
  }

  public static PointsOfInterestController_Factory create(Provider<FleetAPI> fleetAPIProvider) {
    return new PointsOfInterestController_Factory(fleetAPIProvider);
  }

  public static PointsOfInterestController newInstance(FleetAPI fleetAPI) {
    return new PointsOfInterestController(fleetAPI);
  }
}
