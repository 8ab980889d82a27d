/*
 * Supplies the TrackingManager: get() forwards to the static provideTrackingManager, which calls
 * the module on each request with no instance stored here.
 */
package app.injection;

import app.tracking.TrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's TrackingManager binding.
 */
public final class ApplicationModule_ProvideTrackingManagerFactory implements Factory<TrackingManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTrackingManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TrackingManager get() {
    return provideTrackingManager(module);
  }

  public static ApplicationModule_ProvideTrackingManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideTrackingManagerFactory(module);
  }

  /**
   * checkNotNullFromProvides makes a null module result fail at injection time rather than later
   * at first use.
   */
  public static TrackingManager provideTrackingManager(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingManager());
  }
}
