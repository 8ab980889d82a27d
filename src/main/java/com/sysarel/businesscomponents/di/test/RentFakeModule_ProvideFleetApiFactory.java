/*
 * Adapts RentFakeModule's FleetAPI method to Dagger's Factory interface. get() calls the static
 * provideFleetApi, which invokes the module on every call without caching and throws
 * NullPointerException if the module returns null.
 */
package com.sysarel.businesscomponents.di.test;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RentFakeModule_ProvideFleetApiFactory implements Factory<FleetAPI> {
  private final RentFakeModule module;

  public RentFakeModule_ProvideFleetApiFactory(RentFakeModule module) {
    this.module = module;
  }

  @Override
  public FleetAPI get() {
    return provideFleetApi(module);
  }

  public static RentFakeModule_ProvideFleetApiFactory create(RentFakeModule module) {
    return new RentFakeModule_ProvideFleetApiFactory(module);
  }

  public static FleetAPI provideFleetApi(RentFakeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFleetApi());
  }
}
