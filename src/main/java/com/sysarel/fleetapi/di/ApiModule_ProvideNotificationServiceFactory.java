/*
 * Supplies a NotificationService on demand: get() pulls a Retrofit from its provider and passes
 * it, with the stored ApiModule, to the static provideNotificationService, which asks the module
 * for the service and rejects a null result.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideNotificationServiceFactory implements Factory<NotificationService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideNotificationServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationService get() {
    // Nothing is kept between calls, so every get() fetches Retrofit again and asks the module
    // anew.
    return provideNotificationService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideNotificationServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideNotificationServiceFactory(module, retrofitProvider);
  }

  public static NotificationService provideNotificationService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationService(retrofit));
  }
}
