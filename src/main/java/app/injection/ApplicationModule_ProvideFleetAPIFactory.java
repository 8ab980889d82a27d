/*
 * Supplies a FleetAPI: get() delegates to the static provideFleetAPI, which calls the held module
 * afresh on each request; nothing is stored here.
 */
package app.injection;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's FleetAPI binding.
 */
public final class ApplicationModule_ProvideFleetAPIFactory implements Factory<FleetAPI> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFleetAPIFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FleetAPI get() {
    return provideFleetAPI(module);
  }

  public static ApplicationModule_ProvideFleetAPIFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFleetAPIFactory(module);
  }

  /**
   * A null from the module throws in checkNotNullFromProvides instead of reaching the injected
   * field.
   */
  public static FleetAPI provideFleetAPI(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFleetAPI());
  }
}
