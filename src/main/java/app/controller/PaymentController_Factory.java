/*
 * Dagger Factory that builds a PaymentController around a FleetAPI.
 */
package app.controller;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentController_Factory implements Factory<PaymentController> {
  private final Provider<FleetAPI> fleetAPIProvider;

  public PaymentController_Factory(Provider<FleetAPI> fleetAPIProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
  }

  @Override
  public PaymentController get() {
    // The provider is asked for a FleetAPI on every call, so the provider's scope alone decides
    // whether controllers share one API instance.
    return newInstance(fleetAPIProvider.get());
  }

  public static PaymentController_Factory create(Provider<FleetAPI> fleetAPIProvider) {
    return new PaymentController_Factory(fleetAPIProvider);
  }

  /**
   * Static entry point that wires directly, without a Provider.
   */
  public static PaymentController newInstance(FleetAPI fleetAPI) {
    return new PaymentController(fleetAPI);
  }
}
