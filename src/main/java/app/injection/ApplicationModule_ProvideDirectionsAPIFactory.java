/*
 * Supplies a DirectionsAPI by asking the held ApplicationModule on every get() call; this class
 * keeps no cached instance, so each call returns whatever the module's provideDirectionsAPI()
 * gives.
 */
package app.injection;

import com.sysarel.directionsapi.api.DirectionsAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's DirectionsAPI binding.
 */
public final class ApplicationModule_ProvideDirectionsAPIFactory implements Factory<DirectionsAPI> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDirectionsAPIFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DirectionsAPI get() {
    return provideDirectionsAPI(module);
  }

  public static ApplicationModule_ProvideDirectionsAPIFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDirectionsAPIFactory(module);
  }

  /**
   * Static entry usable without a factory object; a null from the module makes
   * checkNotNullFromProvides throw rather than inject null.
   */
  public static DirectionsAPI provideDirectionsAPI(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectionsAPI());
  }
}
