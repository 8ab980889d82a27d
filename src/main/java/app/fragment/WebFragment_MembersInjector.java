/*
 * Fills a WebFragment's injected fields from eight providers held since construction.
 * injectMembers takes one value from each provider and hands it to a setter. The first five go
 * through BasePanelFragment_MembersInjector's static setters for the base panel fields, and the
 * last three go through this class's own static setters. The provider fields are final and only
 * read, so one injector can be reused for any number of fragments.
 */
package app.fragment;

import app.common.FleetLocalConfig;
import app.features.WebFeature;
import app.global.LocationDataProvider;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebFragment_MembersInjector implements MembersInjector<WebFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<WebFeature> webFeatureProvider;

  private final Provider<UserDataProvider> userDataProvider;

  /**
   * Stores the providers without calling them or checking them for null; a null provider only
   * fails, with a NullPointerException, when injectMembers calls get on it.
   */
  public WebFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<WebFeature> webFeatureProvider,
      Provider<UserDataProvider> userDataProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.locationDataProvider = locationDataProvider;
    this.webFeatureProvider = webFeatureProvider;
    this.userDataProvider = userDataProvider;
  }

  /**
   * Static factory that passes the eight providers straight to the constructor, in the same order.
   */
  public static MembersInjector<WebFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<WebFeature> webFeatureProvider,
      Provider<UserDataProvider> userDataProvider) {
    return new WebFragment_MembersInjector(
        analyticsProvider,
        remoteConfigProvider,
        localConfigProvider,
        toolbarAccessorProvider,
        trackingManagerProvider,
        locationDataProvider,
        webFeatureProvider,
        userDataProvider);
  }

  @Override
  public void injectMembers(WebFragment instance) {
    // Base panel fields are set first, then the fragment's own. get is called once per field on
    // each call, so whether the fragment receives a shared or a fresh object depends on each
    // provider's binding. If a get throws, the fields after it stay unset.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(
        instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(
        instance, trackingManagerProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectWebFeature(instance, webFeatureProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
  }

  /**
   * Public and static, like the base panel setters used above, so a field can be set without
   * building an injector. It assigns the field directly, which needs WebFragment's field to be
   * visible from this package.
   */
  public static void injectLocationDataProvider(
      WebFragment instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectWebFeature(WebFragment instance, WebFeature webFeature) {
    instance.webFeature = webFeature;
  }

  public static void injectUserDataProvider(
      WebFragment instance, UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
