/*
 * Supplies a FleetAPI by calling provideFleetApi() on the PaymentFakeModule given at construction.
 * The get() method and the static provideFleetApi share one path, so every call asks the module
 * again and nothing is cached in this class.
 */
package com.sysarel.businesscomponents.di.test.payment;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentFakeModule_ProvideFleetApiFactory implements Factory<FleetAPI> {
  private final PaymentFakeModule module;

  public PaymentFakeModule_ProvideFleetApiFactory(PaymentFakeModule module) {
    this.module = module;
  }

  @Override
  public FleetAPI get() {
    return provideFleetApi(module);
  }

  public static PaymentFakeModule_ProvideFleetApiFactory create(PaymentFakeModule module) {
    return new PaymentFakeModule_ProvideFleetApiFactory(module);
  }

  public static FleetAPI provideFleetApi(PaymentFakeModule instance) {
    // A null from the module fails here with a NullPointerException instead of being passed on to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideFleetApi());
  }
}
