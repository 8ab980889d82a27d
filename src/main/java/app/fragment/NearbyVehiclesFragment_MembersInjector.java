/*
 * Injects a NearbyVehiclesFragment's six dependencies as a Dagger MembersInjector. Six providers
 * are captured at construction, and injectMembers pulls one value from each. Five values go into
 * the fields inherited from BasePanelFragment through its static helpers. The location data
 * provider goes into the fragment's own field through injectLocationDataProvider.
 */
package app.fragment;

import app.common.FleetLocalConfig;
import app.global.LocationDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyVehiclesFragment_MembersInjector
    implements MembersInjector<NearbyVehiclesFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * This is the only dependency beyond the five shared panel-fragment ones.
   */
  private final Provider<LocationDataProvider> locationDataProvider;

  /**
   * Providers are stored rather than values, so each injectMembers call resolves its values anew,
   * subject to each binding's scope.
   */
  public NearbyVehiclesFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LocationDataProvider> locationDataProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.locationDataProvider = locationDataProvider;
  }

  /**
   * Factory equivalent to the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<NearbyVehiclesFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LocationDataProvider> locationDataProvider) {
    return new NearbyVehiclesFragment_MembersInjector(
        analyticsProvider,
        remoteConfigProvider,
        localConfigProvider,
        toolbarAccessorProvider,
        trackingManagerProvider,
        locationDataProvider);
  }

  @Override
  public void injectMembers(NearbyVehiclesFragment instance) {
    // Base-class fields are set first, then the subclass field. An exception from any get() leaves
    // the later fields unassigned.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
  }

  /**
   * Can be called alone to set or replace only this field. There is no null check, so a null
   * argument is stored as is.
   */
  public static void injectLocationDataProvider(
      NearbyVehiclesFragment instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }
}
