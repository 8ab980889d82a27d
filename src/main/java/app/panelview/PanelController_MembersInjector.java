/*
 * Fills the four injectable fields of a PanelController with values from Dagger providers: the top
 * bar accessor, the tracking manager, the analytics wrapper and the customer configuration. The
 * constructor and the static create factory only store the providers, and nothing is fetched until
 * injectMembers runs. injectMembers then calls get on each provider once and passes the value to
 * the matching static setter. The static setters write straight into the controller's fields, so
 * they can also set a single dependency without going through any provider.
 */
package app.panelview;

import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the providers, so one instance can inject any number of controllers.
 */
public final class PanelController_MembersInjector implements MembersInjector<PanelController> {
  private final Provider<TopBarView.TopbarAccessor> topbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  public PanelController_MembersInjector(
      Provider<TopBarView.TopbarAccessor> topbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    this.topbarAccessorProvider = topbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<PanelController> create(
      Provider<TopBarView.TopbarAccessor> topbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    return new PanelController_MembersInjector(
        topbarAccessorProvider,
        trackingManagerProvider,
        analyticsProvider,
        remoteConfigProvider);
  }

  @Override
  public void injectMembers(PanelController instance) {
    // Fields are set in a fixed order: top bar accessor, tracking manager, analytics, then remote
    // configuration. Each call fetches again, so a provider that builds new objects gives every
    // controller its own instances.
    injectTopbarAccessor(instance, topbarAccessorProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectTopbarAccessor(PanelController instance,
      TopBarView.TopbarAccessor topbarAccessor) {
    instance.topbarAccessor = topbarAccessor;
  }

  public static void injectTrackingManager(PanelController instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectAnalytics(PanelController instance, AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(PanelController instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
