/*
 * Supplies the base URL string from ApiModule.provideBaseUrl on each get().
 */
package com.sysarel.fleetapi.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideBaseUrlFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_ProvideBaseUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static ApiModule_ProvideBaseUrlFactory create(ApiModule module) {
    return new ApiModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(ApiModule instance) {
    // A null URL from the module fails here with a NullPointerException, before it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
  }
}
