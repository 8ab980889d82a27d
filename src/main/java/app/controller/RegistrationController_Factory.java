/*
 * Dagger Factory that produces RegistrationController instances from a FleetAPI Provider.
 */
package app.controller;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationController_Factory implements Factory<RegistrationController> {
  private final Provider<FleetAPI> fleetAPIProvider;

  public RegistrationController_Factory(Provider<FleetAPI> fleetAPIProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
  }

  @Override
  public RegistrationController get() {
    // Each call resolves the provider afresh and builds a new controller, so this factory caches
    // nothing.
    return newInstance(fleetAPIProvider.get());
  }

  public static RegistrationController_Factory create(Provider<FleetAPI> fleetAPIProvider) {
    return new RegistrationController_Factory(fleetAPIProvider);
  }

  public static RegistrationController newInstance(FleetAPI fleetAPI) {
    return new RegistrationController(fleetAPI);
  }
}
