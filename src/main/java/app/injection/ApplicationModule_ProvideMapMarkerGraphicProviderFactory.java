/*
 * Provides a MapMarkerGraphicProvider by calling the held module's method through the static
 * helper on each get(); no instance is cached here, so any reuse comes from the module itself.
 */
package app.injection;

import app.map.MapMarkerGraphicProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's MapMarkerGraphicProvider binding.
 */
public final class ApplicationModule_ProvideMapMarkerGraphicProviderFactory implements Factory<MapMarkerGraphicProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMapMarkerGraphicProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MapMarkerGraphicProvider get() {
    return provideMapMarkerGraphicProvider(module);
  }

  public static ApplicationModule_ProvideMapMarkerGraphicProviderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMapMarkerGraphicProviderFactory(module);
  }

  /**
   * A null module result throws in checkNotNullFromProvides instead of being injected.
   */
  public static MapMarkerGraphicProvider provideMapMarkerGraphicProvider(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapMarkerGraphicProvider());
  }
}
