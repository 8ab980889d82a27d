/*
 * Fills a DamageListFragment's injected fields from six providers. injectMembers sets the five
 * base panel fields through BasePanelFragment_MembersInjector, then the fragment's callFeature
 * through its own static setter. Providers are stored once and read on every injectMembers call,
 * so the same injector serves each fragment instance it is given.
 */
package app.fragment.damagereport;

import app.common.FleetLocalConfig;
import app.features.CallFeature;
import app.fragment.BasePanelFragment_MembersInjector;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DamageListFragment_MembersInjector implements MembersInjector<DamageListFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<CallFeature> callFeatureProvider;

  /**
   * Only stores the six providers; none is called until injectMembers, so a null provider surfaces
   * then as a NullPointerException.
   */
  public DamageListFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<CallFeature> callFeatureProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.callFeatureProvider = callFeatureProvider;
  }

  /**
   * Passes the providers unchanged to the constructor, in the same order.
   */
  public static MembersInjector<DamageListFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<CallFeature> callFeatureProvider) {
    return new DamageListFragment_MembersInjector(
        analyticsProvider,
        remoteConfigProvider,
        localConfigProvider,
        toolbarAccessorProvider,
        trackingManagerProvider,
        callFeatureProvider);
  }

  @Override
  public void injectMembers(DamageListFragment instance) {
    // The five base panel values are fetched and assigned before callFeature, matching the order
    // in the other fragment injectors; a provider that throws leaves every later field unset.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(
        instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(
        instance, trackingManagerProvider.get());
    injectCallFeature(instance, callFeatureProvider.get());
  }

  /**
   * Assigns the field directly, so DamageListFragment's callFeature must be reachable from this
   * package; being static, it can be called without an injector instance.
   */
  public static void injectCallFeature(DamageListFragment instance, CallFeature callFeature) {
    instance.callFeature = callFeature;
  }
}
