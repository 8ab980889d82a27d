/*
 * Supplies the binding typed CalreNorManager; the module method behind it is
 * provideHudMessageManager. Every get() calls that method again through the static helper, with no
 * instance kept here.
 */
package app.injection;

import app.calrenor.CalreNorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's CalreNorManager binding.
 */
public final class ApplicationModule_ProvideHudMessageManagerFactory implements Factory<CalreNorManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHudMessageManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CalreNorManager get() {
    return provideHudMessageManager(module);
  }

  public static ApplicationModule_ProvideHudMessageManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideHudMessageManagerFactory(module);
  }

  /**
   * checkNotNullFromProvides throws when the module hands back null.
   */
  public static CalreNorManager provideHudMessageManager(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHudMessageManager());
  }
}
