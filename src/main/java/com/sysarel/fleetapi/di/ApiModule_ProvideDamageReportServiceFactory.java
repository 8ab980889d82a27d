/*
 * Builds DamageReportService by passing the provider's Retrofit to
 * ApiModule.provideDamageReportService. Construction only stores the module and provider; Retrofit
 * is resolved when get() is called.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.DamageReportService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDamageReportServiceFactory implements Factory<DamageReportService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDamageReportServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DamageReportService get() {
    // Each get() reads the provider again and calls the module method again; whether one Retrofit
    // is shared depends on the provider.
    return provideDamageReportService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideDamageReportServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDamageReportServiceFactory(module, retrofitProvider);
  }

  public static DamageReportService provideDamageReportService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDamageReportService(retrofit));
  }
}
