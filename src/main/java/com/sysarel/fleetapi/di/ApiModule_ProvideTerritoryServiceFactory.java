/*
 * Supplies a TerritoryService: get() takes Retrofit from its provider and passes it, with the
 * stored ApiModule, to the static provideTerritoryService, which calls the module.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.TerritoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideTerritoryServiceFactory implements Factory<TerritoryService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideTerritoryServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TerritoryService get() {
    return provideTerritoryService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideTerritoryServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideTerritoryServiceFactory(module, retrofitProvider);
  }

  public static TerritoryService provideTerritoryService(ApiModule instance, Retrofit retrofit) {
    // Being static, this works with a Retrofit already resolved; a null from the module throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTerritoryService(retrofit));
  }
}
