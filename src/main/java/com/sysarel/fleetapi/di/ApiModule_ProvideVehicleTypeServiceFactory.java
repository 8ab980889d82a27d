/*
 * Supplies a VehicleTypeService: get() asks its provider for Retrofit and hands it, with the
 * stored ApiModule, to the static provideVehicleTypeService, which calls the module.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.VehicleTypeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideVehicleTypeServiceFactory implements Factory<VehicleTypeService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideVehicleTypeServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VehicleTypeService get() {
    return provideVehicleTypeService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideVehicleTypeServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideVehicleTypeServiceFactory(module, retrofitProvider);
  }

  public static VehicleTypeService provideVehicleTypeService(ApiModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here rather than being returned to the
    // caller of get().
    return Preconditions.checkNotNullFromProvides(instance.provideVehicleTypeService(retrofit));
  }
}
