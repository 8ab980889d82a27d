/*
 * Supplies a VideoVerificationService: get() takes a Retrofit from its provider and passes it,
 * with the stored ApiModule, to the static provideVideoVerificationService, which asks the module
 * for the service.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.VideoVerificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideVideoVerificationServiceFactory implements Factory<VideoVerificationService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideVideoVerificationServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoVerificationService get() {
    return provideVideoVerificationService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideVideoVerificationServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideVideoVerificationServiceFactory(module, retrofitProvider);
  }

  public static VideoVerificationService provideVideoVerificationService(ApiModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException on null, so get() returns a service
    // or fails; it is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideVideoVerificationService(retrofit));
  }
}
