/*
 * Creates LocationService through ApiModule.provideLocationService with the Retrofit from the
 * stored provider. Construction and create only keep module and provider; Retrofit is resolved
 * when get() runs.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.LocationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideLocationServiceFactory implements Factory<LocationService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLocationServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocationService get() {
    // Each call asks the provider again and makes a new module call; whether Retrofit is shared
    // depends on the provider.
    return provideLocationService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideLocationServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLocationServiceFactory(module, retrofitProvider);
  }

  public static LocationService provideLocationService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module throws a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationService(retrofit));
  }
}
