/*
 * Supplies the TimeManager: get() delegates to the static provideTimeManager, which calls the held
 * module anew every time; nothing is cached in this class.
 */
package app.injection;

import app.global.TimeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's TimeManager binding.
 */
public final class ApplicationModule_ProvideTimeManagerFactory implements Factory<TimeManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTimeManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TimeManager get() {
    return provideTimeManager(module);
  }

  public static ApplicationModule_ProvideTimeManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideTimeManagerFactory(module);
  }

  /**
   * Throws through checkNotNullFromProvides if the module returns null.
   */
  public static TimeManager provideTimeManager(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeManager());
  }
}
