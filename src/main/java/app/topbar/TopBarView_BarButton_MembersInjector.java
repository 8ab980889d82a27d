/*
 * Copies an ActivityAccessor, a Context and a configuration object from their providers into a
 * BarButton's fields. injectMembers asks each provider once per call, and the static setters let a
 * caller set one field directly.
 */
package app.topbar;

import android.content.Context;

import app.ActivityAccessor;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopBarView_BarButton_MembersInjector implements MembersInjector<TopBarView.BarButton> {
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  public TopBarView_BarButton_MembersInjector(Provider<ActivityAccessor> activityAccessorProvider,
      Provider<Context> contextProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    this.activityAccessorProvider = activityAccessorProvider;
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  /**
   * A static factory equivalent to the constructor, taking the same three providers.
   */
  public static MembersInjector<TopBarView.BarButton> create(
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    return new TopBarView_BarButton_MembersInjector(activityAccessorProvider, contextProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(TopBarView.BarButton instance) {
    // Each call writes a separate field, so the order of the three has no effect.
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectContext(instance, contextProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectActivityAccessor(TopBarView.BarButton instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectContext(TopBarView.BarButton instance, Context context) {
    instance.context = context;
  }

  /**
   * Stores the configuration that setButtonSupport reads to pick the support button's click
   * action.
   */
  public static void injectRemoteConfig(TopBarView.BarButton instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
