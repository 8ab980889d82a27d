/*
 * Produces a RentRepository by fetching a RentService from the injected provider and passing it to
 * RentFakeModule.provideRentRepository. Both the instance get() and the static method go through
 * the same null check on the module's result.
 */
package com.sysarel.businesscomponents.di.test;

import com.sysarel.fleetapi.repository.RentRepository;
import com.sysarel.fleetapi.service.RentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RentFakeModule_ProvideRentRepositoryFactory
    implements Factory<RentRepository> {
  private final RentFakeModule module;

  private final Provider<RentService> serviceProvider;

  public RentFakeModule_ProvideRentRepositoryFactory(
      RentFakeModule module, Provider<RentService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RentRepository get() {
    // The service provider is queried on every call, so each repository gets whatever that
    // provider returns at that moment.
    return provideRentRepository(module, serviceProvider.get());
  }

  public static RentFakeModule_ProvideRentRepositoryFactory create(
      RentFakeModule module, Provider<RentService> serviceProvider) {
    return new RentFakeModule_ProvideRentRepositoryFactory(module, serviceProvider);
  }

  public static RentRepository provideRentRepository(
      RentFakeModule instance, RentService service) {
    return Preconditions.checkNotNullFromProvides(instance.provideRentRepository(service));
  }
}
