/*
 * Supplies a PromotionCodeService: get() asks its provider for Retrofit and hands it, with the
 * stored ApiModule, to the static providePromotionCodeService, which returns the module's service
 * or throws on null.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.PromotionCodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePromotionCodeServiceFactory implements Factory<PromotionCodeService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePromotionCodeServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PromotionCodeService get() {
    // No result is stored, so each get() asks the provider for Retrofit and the module for the
    // service again.
    return providePromotionCodeService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidePromotionCodeServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePromotionCodeServiceFactory(module, retrofitProvider);
  }

  public static PromotionCodeService providePromotionCodeService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePromotionCodeService(retrofit));
  }
}
