/*
 * Dagger members injector that sets LaunchActivity's protected deeplinkManager field from a
 * provider.
 */
package app;

import app.global.DeeplinkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<DeeplinkManager> deeplinkManagerProvider;

  public LaunchActivity_MembersInjector(Provider<DeeplinkManager> deeplinkManagerProvider) {
    this.deeplinkManagerProvider = deeplinkManagerProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<DeeplinkManager> deeplinkManagerProvider) {
    return new LaunchActivity_MembersInjector(deeplinkManagerProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // This runs inside component.inject, which LaunchActivity calls in onCreate. The call has to
    // happen before startMainActivity, or deeplinkManager is still null.
    injectDeeplinkManager(instance, deeplinkManagerProvider.get());
  }

  /**
   * Static setter for when a DeeplinkManager instance is already at hand.
   */
  public static void injectDeeplinkManager(LaunchActivity instance,
      DeeplinkManager deeplinkManager) {
    instance.deeplinkManager = deeplinkManager;
  }
}
