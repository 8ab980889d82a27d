/*
 * Builds ConfigService through ApiModule.provideConfigService with the Retrofit from the stored
 * provider. Construction only stores the module and provider; Retrofit is obtained each time get()
 * runs.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideConfigServiceFactory implements Factory<ConfigService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideConfigServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigService get() {
    // The provider is read per call, so its scoping decides whether one Retrofit is shared.
    return provideConfigService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideConfigServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideConfigServiceFactory(module, retrofitProvider);
  }

  public static ConfigService provideConfigService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(retrofit));
  }
}
