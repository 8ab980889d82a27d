/*
 * Supplies Retrofit's CallAdapter.Factory by calling ApiModule.provideAdapterFactory on every
 * get().
 */
package com.sysarel.fleetapi.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class ApiModule_ProvideAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  private final ApiModule module;

  public ApiModule_ProvideAdapterFactoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    return provideAdapterFactory(module);
  }

  public static ApiModule_ProvideAdapterFactoryFactory create(ApiModule module) {
    return new ApiModule_ProvideAdapterFactoryFactory(module);
  }

  public static CallAdapter.Factory provideAdapterFactory(ApiModule instance) {
    // A null from the module method throws a NullPointerException here, so null is never handed
    // on.
    return Preconditions.checkNotNullFromProvides(instance.provideAdapterFactory());
  }
}
