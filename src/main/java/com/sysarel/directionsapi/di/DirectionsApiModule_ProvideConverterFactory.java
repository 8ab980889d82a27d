/*
 * Supplies the Gson converter factory by calling the module's provideConverter on every get();
 * create and the constructor only keep the module.
 */
package com.sysarel.directionsapi.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class DirectionsApiModule_ProvideConverterFactory implements Factory<GsonConverterFactory> {
  private final DirectionsApiModule module;

  public DirectionsApiModule_ProvideConverterFactory(DirectionsApiModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return provideConverter(module);
  }

  public static DirectionsApiModule_ProvideConverterFactory create(DirectionsApiModule module) {
    return new DirectionsApiModule_ProvideConverterFactory(module);
  }

  public static GsonConverterFactory provideConverter(DirectionsApiModule instance) {
    // If the module returns null, an exception is thrown here rather than passing null on to the
    // Retrofit setup.
    return Preconditions.checkNotNullFromProvides(instance.provideConverter());
  }
}
