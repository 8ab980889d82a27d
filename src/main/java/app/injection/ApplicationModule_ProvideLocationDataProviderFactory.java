/*
 * Supplies the LocationDataProvider: get() forwards to the static provideLocationDataProvider,
 * which asks the held module on every call; this class stores no result.
 */
package app.injection;

import app.global.LocationDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's LocationDataProvider binding.
 */
public final class ApplicationModule_ProvideLocationDataProviderFactory implements Factory<LocationDataProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocationDataProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationDataProvider get() {
    return provideLocationDataProvider(module);
  }

  public static ApplicationModule_ProvideLocationDataProviderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocationDataProviderFactory(module);
  }

  /**
   * Fails with an exception via checkNotNullFromProvides if the module returns null, so injected
   * fields are never null.
   */
  public static LocationDataProvider provideLocationDataProvider(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationDataProvider());
  }
}
