/*
 * Dagger factory for ConnectionCheckFeature: create builds a factory around the module, each get
 * calls the static provideConnectionCheckFeature helper, and that helper calls the module and
 * throws NullPointerException if the result is null. The factory itself returns a new object on
 * every call, while the component keeps the single @Singleton instance.
 */
package app.injection;

import app.features.ConnectionCheckFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideConnectionCheckFeatureFactory implements Factory<ConnectionCheckFeature> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideConnectionCheckFeatureFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ConnectionCheckFeature get() {
    return provideConnectionCheckFeature(module);
  }

  public static ApplicationModule_ProvideConnectionCheckFeatureFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideConnectionCheckFeatureFactory(module);
  }

  public static ConnectionCheckFeature provideConnectionCheckFeature(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionCheckFeature());
  }
}
