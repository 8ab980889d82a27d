/*
 * Supplies a RentService: get() takes Retrofit from its provider and passes it, with the stored
 * ApiModule, to the static provideRentService, which calls the module's method of the same name.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.RentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRentServiceFactory implements Factory<RentService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideRentServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RentService get() {
    return provideRentService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideRentServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideRentServiceFactory(module, retrofitProvider);
  }

  public static RentService provideRentService(ApiModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException rather
    // than returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideRentService(retrofit));
  }
}
