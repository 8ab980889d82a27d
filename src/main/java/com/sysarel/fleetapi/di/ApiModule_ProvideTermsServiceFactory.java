/*
 * Supplies a TermsService: get() pulls Retrofit from its provider and hands it, with the stored
 * ApiModule, to the static provideTermsService, which returns the module's service.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.TermsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideTermsServiceFactory implements Factory<TermsService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideTermsServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TermsService get() {
    // Nothing is cached, so every call asks the module again and rejects null.
    return provideTermsService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideTermsServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideTermsServiceFactory(module, retrofitProvider);
  }

  public static TermsService provideTermsService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideTermsService(retrofit));
  }
}
