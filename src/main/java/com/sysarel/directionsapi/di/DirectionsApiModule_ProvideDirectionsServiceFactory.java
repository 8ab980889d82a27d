/*
 * Supplies a DirectionsService by fetching a Retrofit instance from its provider and passing it to
 * the module's provideDirectionsService; a null result from the module becomes an exception.
 */
package com.sysarel.directionsapi.di;

import com.sysarel.directionsapi.service.DirectionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DirectionsApiModule_ProvideDirectionsServiceFactory implements Factory<DirectionsService> {
  private final DirectionsApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DirectionsApiModule_ProvideDirectionsServiceFactory(DirectionsApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DirectionsService get() {
    // Retrofit is fetched and the module called on each get(); the component's DoubleCheck wrapper
    // is what limits this to one service.
    return provideDirectionsService(module, retrofitProvider.get());
  }

  public static DirectionsApiModule_ProvideDirectionsServiceFactory create(DirectionsApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DirectionsApiModule_ProvideDirectionsServiceFactory(module, retrofitProvider);
  }

  /**
   * Lets callers that already hold a Retrofit get a service without a provider.
   */
  public static DirectionsService provideDirectionsService(DirectionsApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectionsService(retrofit));
  }
}
