/*
 * Supplies the Gson converter factory by calling ApiModule.provideConverter on every get().
 */
package com.sysarel.fleetapi.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiModule_ProvideConverterFactory implements Factory<GsonConverterFactory> {
  private final ApiModule module;

  public ApiModule_ProvideConverterFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return provideConverter(module);
  }

  public static ApiModule_ProvideConverterFactory create(ApiModule module) {
    return new ApiModule_ProvideConverterFactory(module);
  }

  public static GsonConverterFactory provideConverter(ApiModule instance) {
    // A null from the module method throws a NullPointerException here rather than reaching the
    // Retrofit setup.
    return Preconditions.checkNotNullFromProvides(instance.provideConverter());
  }
}
