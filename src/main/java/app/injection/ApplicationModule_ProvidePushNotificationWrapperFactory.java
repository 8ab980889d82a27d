/*
 * Supplies the PushNotificationWrapper: every get() goes through the static
 * providePushNotificationWrapper, which asks the held module again, so whether instances are
 * shared is decided by the module.
 */
package app.injection;

import app.pushnotification.PushNotificationWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's PushNotificationWrapper binding.
 */
public final class ApplicationModule_ProvidePushNotificationWrapperFactory implements Factory<PushNotificationWrapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePushNotificationWrapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PushNotificationWrapper get() {
    return providePushNotificationWrapper(module);
  }

  public static ApplicationModule_ProvidePushNotificationWrapperFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidePushNotificationWrapperFactory(module);
  }

  /**
   * Throws via checkNotNullFromProvides when the module returns null, so callers never receive a
   * null wrapper.
   */
  public static PushNotificationWrapper providePushNotificationWrapper(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePushNotificationWrapper());
  }
}
