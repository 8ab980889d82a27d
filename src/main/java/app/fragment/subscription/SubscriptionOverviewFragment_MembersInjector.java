/*
 * Fills the injected fields of a SubscriptionOverviewFragment from six providers that are stored
 * once, through the constructor or create. Each injectMembers call asks every provider for a value
 * with get. It passes the first five values to the shared BasePanelFragment_MembersInjector
 * setters and assigns the user data provider itself. Because get is called again on every
 * injection, whether two fragments share an object depends only on how each provider is scoped.
 */
package app.fragment.subscription;

import app.common.FleetLocalConfig;
import app.fragment.BasePanelFragment_MembersInjector;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionOverviewFragment_MembersInjector implements MembersInjector<SubscriptionOverviewFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<UserDataProvider> userDataProvider;

  public SubscriptionOverviewFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<UserDataProvider> userDataProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.userDataProvider = userDataProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, with the providers in the
   * same order; swapping two providers of one type would silently wire the wrong object.
   */
  public static MembersInjector<SubscriptionOverviewFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<UserDataProvider> userDataProvider) {
    return new SubscriptionOverviewFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider, userDataProvider);
  }

  /**
   * Base panel fields are set first and the fragment's own field last, so by the time
   * userDataProvider is assigned, all inherited dependencies are already present on the instance.
   */
  @Override
  public void injectMembers(SubscriptionOverviewFragment instance) {
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
  }

  /**
   * Plain field assignment with no checks: a null argument leaves the fragment's userDataProvider
   * null. The field must stay visible to this package for the assignment to compile.
   */
  public static void injectUserDataProvider(SubscriptionOverviewFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
