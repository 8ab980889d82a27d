/*
 * Supplies the OkHttpClient by calling the module's provideOkHttpClient on every get(); the
 * constructor and create only store the module.
 */
package com.sysarel.directionsapi.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class DirectionsApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DirectionsApiModule module;

  public DirectionsApiModule_ProvideOkHttpClientFactory(DirectionsApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static DirectionsApiModule_ProvideOkHttpClientFactory create(DirectionsApiModule module) {
    return new DirectionsApiModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(DirectionsApiModule instance) {
    // A null client from the module raises an exception here rather than being handed on to the
    // Retrofit setup.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
