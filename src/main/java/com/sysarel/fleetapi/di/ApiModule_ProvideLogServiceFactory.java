/*
 * Builds LogService by handing the provider's Retrofit to ApiModule.provideLogService. Nothing is
 * built at construction; module and provider are kept until get() is called.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.LogService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideLogServiceFactory implements Factory<LogService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLogServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LogService get() {
    // The provider is read on every call, and its scope decides whether one Retrofit is shared.
    return provideLogService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideLogServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLogServiceFactory(module, retrofitProvider);
  }

  public static LogService provideLogService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLogService(retrofit));
  }
}
