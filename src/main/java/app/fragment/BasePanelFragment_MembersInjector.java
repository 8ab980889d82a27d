/*
 * Sets the five shared fields of BasePanelFragment (analytics, remote and local configuration,
 * toolbar accessor and tracking manager) from providers captured at construction. injectMembers()
 * pulls one value from each provider and hands it to a matching static setter. The static setters
 * are public so that injectors for subclasses, such as AfterRentalPictureFragment_MembersInjector,
 * can fill the inherited fields without repeating the assignments.
 */
package app.fragment;

import app.common.FleetLocalConfig;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps its providers final and unread until injection, so one injector can serve many fragment
 * instances.
 */
public final class BasePanelFragment_MembersInjector implements MembersInjector<BasePanelFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public BasePanelFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<BasePanelFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new BasePanelFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider);
  }

  /**
   * Calls each provider's get() once per instance, in field order. A provider that fails stops the
   * remaining fields from being set.
   */
  @Override
  public void injectMembers(BasePanelFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
    injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Each static setter below writes one package-visible field of the fragment and does nothing
   * else.
   */
  public static void injectAnalytics(BasePanelFragment instance, AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(BasePanelFragment instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectLocalConfig(BasePanelFragment instance, FleetLocalConfig localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectToolbarAccessor(BasePanelFragment instance,
      TopBarView.TopbarAccessor toolbarAccessor) {
    instance.toolbarAccessor = toolbarAccessor;
  }

  public static void injectTrackingManager(BasePanelFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
