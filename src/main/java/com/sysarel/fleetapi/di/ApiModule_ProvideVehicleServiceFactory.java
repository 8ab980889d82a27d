/*
 * Supplies a VehicleService: get() resolves Retrofit via its provider, then the static
 * provideVehicleService passes it to the stored ApiModule and returns the service.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.VehicleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideVehicleServiceFactory implements Factory<VehicleService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideVehicleServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VehicleService get() {
    // The factory keeps no instance, so each get() runs the provider and the module again.
    return provideVehicleService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideVehicleServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideVehicleServiceFactory(module, retrofitProvider);
  }

  public static VehicleService provideVehicleService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideVehicleService(retrofit));
  }
}
