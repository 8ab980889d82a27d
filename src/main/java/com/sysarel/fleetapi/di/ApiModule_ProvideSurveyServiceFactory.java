/*
 * Supplies a SurveyService: get() resolves Retrofit through its provider, and the static
 * provideSurveyService passes it to the stored ApiModule, returning the module's service.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.SurveyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSurveyServiceFactory implements Factory<SurveyService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSurveyServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SurveyService get() {
    return provideSurveyService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideSurveyServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSurveyServiceFactory(module, retrofitProvider);
  }

  public static SurveyService provideSurveyService(ApiModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSurveyService(retrofit));
  }
}
