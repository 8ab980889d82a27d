/*
 * Builds LanguageService by passing the provider's Retrofit to ApiModule.provideLanguageService.
 * The module and provider are only stored at construction; the service is made on each get().
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.LanguageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideLanguageServiceFactory implements Factory<LanguageService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLanguageServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LanguageService get() {
    // Retrofit is read from the provider per call, so its scoping decides whether one instance is
    // shared.
    return provideLanguageService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideLanguageServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLanguageServiceFactory(module, retrofitProvider);
  }

  public static LanguageService provideLanguageService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLanguageService(retrofit));
  }
}
