/*
 * Creates AddressService through ApiModule.provideAddressService, passing the Retrofit taken from
 * the stored provider. The constructor and create only store module and provider; Retrofit is
 * resolved when get() runs.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.AddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideAddressServiceFactory implements Factory<AddressService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAddressServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddressService get() {
    // The provider is asked on every get(); whether the same Retrofit comes back depends on its
    // scope.
    return provideAddressService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideAddressServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAddressServiceFactory(module, retrofitProvider);
  }

  public static AddressService provideAddressService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module throws a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAddressService(retrofit));
  }
}
