/*
 * Supplies the WebFeature: get() delegates to the static provideWebFeature, which calls the held
 * module each time; nothing is stored in this class.
 */
package app.injection;

import app.features.WebFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's WebFeature binding.
 */
public final class ApplicationModule_ProvideWebFeatureFactory implements Factory<WebFeature> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideWebFeatureFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public WebFeature get() {
    return provideWebFeature(module);
  }

  public static ApplicationModule_ProvideWebFeatureFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideWebFeatureFactory(module);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static WebFeature provideWebFeature(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebFeature());
  }
}
