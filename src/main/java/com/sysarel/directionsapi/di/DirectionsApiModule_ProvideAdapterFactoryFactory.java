/*
 * Supplies the Retrofit call adapter factory by calling the module's provideAdapterFactory on
 * every get(); create and the constructor only store the module.
 */
package com.sysarel.directionsapi.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class DirectionsApiModule_ProvideAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  private final DirectionsApiModule module;

  public DirectionsApiModule_ProvideAdapterFactoryFactory(DirectionsApiModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    return provideAdapterFactory(module);
  }

  public static DirectionsApiModule_ProvideAdapterFactoryFactory create(DirectionsApiModule module) {
    return new DirectionsApiModule_ProvideAdapterFactoryFactory(module);
  }

  public static CallAdapter.Factory provideAdapterFactory(DirectionsApiModule instance) {
    // If the module returns null, an exception is thrown here instead of passing null on to
    // Retrofit's builder.
    return Preconditions.checkNotNullFromProvides(instance.provideAdapterFactory());
  }
}
