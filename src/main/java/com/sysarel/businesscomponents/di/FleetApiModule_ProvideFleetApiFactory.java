/*
 * Supplies FleetAPI by calling the module's provideFleetApi on every get(), with no caching of its
 * own. The components in this package wrap it in DoubleCheck, so within one component it runs at
 * most once.
 */
package com.sysarel.businesscomponents.di;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FleetApiModule_ProvideFleetApiFactory implements Factory<FleetAPI> {
  private final FleetApiModule module;

  public FleetApiModule_ProvideFleetApiFactory(FleetApiModule module) {
    this.module = module;
  }

  @Override
  public FleetAPI get() {
    return provideFleetApi(module);
  }

  public static FleetApiModule_ProvideFleetApiFactory create(FleetApiModule module) {
    return new FleetApiModule_ProvideFleetApiFactory(module);
  }

  public static FleetAPI provideFleetApi(FleetApiModule instance) {
    // A null returned by the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideFleetApi());
  }
}
