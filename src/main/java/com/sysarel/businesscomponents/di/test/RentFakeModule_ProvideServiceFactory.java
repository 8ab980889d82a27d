/*
 * Exposes RentFakeModule.provideService as a Factory<RentService>. Each get() calls the module
 * again, with no caching here, and a null result from the module throws NullPointerException from
 * checkNotNullFromProvides.
 */
package com.sysarel.businesscomponents.di.test;

import com.sysarel.fleetapi.service.RentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RentFakeModule_ProvideServiceFactory
    implements Factory<RentService> {
  private final RentFakeModule module;

  public RentFakeModule_ProvideServiceFactory(RentFakeModule module) {
    this.module = module;
  }

  @Override
  public RentService get() {
    return provideService(module);
  }

  public static RentFakeModule_ProvideServiceFactory create(
      RentFakeModule module) {
    return new RentFakeModule_ProvideServiceFactory(module);
  }

  /**
   * Static, so it can be called without an instance of this class.
   */
  public static RentService provideService(RentFakeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideService());
  }
}
