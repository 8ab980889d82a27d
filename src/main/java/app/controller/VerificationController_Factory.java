/*
 * Dagger Factory for VerificationController: the FleetAPI Provider is kept until get() runs.
 */
package app.controller;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationController_Factory implements Factory<VerificationController> {
  private final Provider<FleetAPI> apiProvider;

  public VerificationController_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VerificationController get() {
    // Every get() resolves the provider and constructs a new controller; newInstance is the same
    // construction without the Provider indirection.
    return newInstance(apiProvider.get());
  }

  public static VerificationController_Factory create(Provider<FleetAPI> apiProvider) {
    return new VerificationController_Factory(apiProvider);
  }

  public static VerificationController newInstance(FleetAPI api) {
    return new VerificationController(api);
  }
}
