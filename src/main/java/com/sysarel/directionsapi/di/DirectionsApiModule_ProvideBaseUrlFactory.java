/*
 * Supplies the base URL string by calling the module's provideBaseUrl on every get(); the
 * constructor and create only store the module.
 */
package com.sysarel.directionsapi.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DirectionsApiModule_ProvideBaseUrlFactory implements Factory<String> {
  private final DirectionsApiModule module;

  public DirectionsApiModule_ProvideBaseUrlFactory(DirectionsApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static DirectionsApiModule_ProvideBaseUrlFactory create(DirectionsApiModule module) {
    return new DirectionsApiModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(DirectionsApiModule instance) {
    // A null URL from the module raises an exception here rather than reaching Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
  }
}
