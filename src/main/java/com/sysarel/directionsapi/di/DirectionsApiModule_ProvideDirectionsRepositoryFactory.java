/*
 * Supplies a DirectionsRepository by fetching a DirectionsService from its provider and handing it
 * to the module's provideDirectionsRepository; a null return from the module raises an exception
 * instead of reaching callers.
 */
package com.sysarel.directionsapi.di;

import com.sysarel.directionsapi.repository.DirectionsRepository;
import com.sysarel.directionsapi.service.DirectionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DirectionsApiModule_ProvideDirectionsRepositoryFactory implements Factory<DirectionsRepository> {
  private final DirectionsApiModule module;

  private final Provider<DirectionsService> directionsServiceProvider;

  public DirectionsApiModule_ProvideDirectionsRepositoryFactory(DirectionsApiModule module,
      Provider<DirectionsService> directionsServiceProvider) {
    this.module = module;
    this.directionsServiceProvider = directionsServiceProvider;
  }

  @Override
  public DirectionsRepository get() {
    // The service is fetched and the module method invoked on every call; any single-instance
    // behavior comes from the DoubleCheck wrapper the component puts around this factory.
    return provideDirectionsRepository(module, directionsServiceProvider.get());
  }

  public static DirectionsApiModule_ProvideDirectionsRepositoryFactory create(
      DirectionsApiModule module, Provider<DirectionsService> directionsServiceProvider) {
    return new DirectionsApiModule_ProvideDirectionsRepositoryFactory(module, directionsServiceProvider);
  }

  /**
   * Static form for callers that already hold a service and need no provider.
   */
  public static DirectionsRepository provideDirectionsRepository(DirectionsApiModule instance,
      DirectionsService service) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectionsRepository(service));
  }
}
