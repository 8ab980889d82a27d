/*
 * Creates CustomerService through ApiModule.provideCustomerService, passing the Retrofit from its
 * provider. The constructor and create only store module and provider, so no Retrofit is needed
 * until get() runs.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.CustomerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideCustomerServiceFactory implements Factory<CustomerService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideCustomerServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerService get() {
    // Retrofit is taken from the provider on each call; sharing depends on how that provider is
    // scoped.
    return provideCustomerService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideCustomerServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideCustomerServiceFactory(module, retrofitProvider);
  }

  public static CustomerService provideCustomerService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module throws a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerService(retrofit));
  }
}
