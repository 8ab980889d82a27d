/*
 * Creates AuthService by handing the provider's Retrofit to ApiModule.provideAuthService. Nothing
 * is built at construction; the module and provider are only stored until get() runs.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAuthServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthService get() {
    // Each call asks the provider again and makes a new call to the module method.
    return provideAuthService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideAuthServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAuthServiceFactory(module, retrofitProvider);
  }

  public static AuthService provideAuthService(ApiModule instance, Retrofit retrofit) {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthService(retrofit));
  }
}
