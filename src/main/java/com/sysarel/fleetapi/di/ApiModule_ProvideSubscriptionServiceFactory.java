/*
 * Supplies a SubscriptionService: get() takes a Retrofit from its provider and passes it, with the
 * stored ApiModule, to the static provideSubscriptionService, which calls the module and rejects a
 * null result.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.SubscriptionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSubscriptionServiceFactory implements Factory<SubscriptionService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSubscriptionServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionService get() {
    // Retrofit is fetched on every call; the factory itself holds only the module and the
    // provider.
    return provideSubscriptionService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideSubscriptionServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSubscriptionServiceFactory(module, retrofitProvider);
  }

  public static SubscriptionService provideSubscriptionService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionService(retrofit));
  }
}
