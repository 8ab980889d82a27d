/*
 * Fills a DamageReportFragment's injected fields from ten providers held in final fields.
 * injectMembers reads each provider once per call and passes the value to a setter: the base panel
 * ones through BasePanelFragment_MembersInjector and the rest through this class's static setters.
 * The injector keeps no state besides the providers, so it can be applied to any number of
 * fragment instances. Each instance gets whatever its providers return at that moment.
 */
package app.fragment.damagereport;

import app.api.ApiAdapter;
import app.common.FleetLocalConfig;
import app.fragment.BasePanelFragment_MembersInjector;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.calrenor.CalreNorManager;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injector for DamageReportFragment. Five fields come from the base panel and five belong to the
 * fragment itself: api, calreNorManager, textProvider, fleetApi and userDataProvider.
 */
public final class DamageReportFragment_MembersInjector implements MembersInjector<DamageReportFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<CalreNorManager> calreNorManagerProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<FleetAPI> fleetApiProvider;

  private final Provider<UserDataProvider> userDataProvider;

  /**
   * Stores the ten providers without calling or null-checking them; a missing one fails only when
   * injectMembers reaches its get call.
   */
  public DamageReportFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<CalreNorManager> calreNorManagerProvider,
      Provider<TextProvider> textProvider,
      Provider<FleetAPI> fleetApiProvider,
      Provider<UserDataProvider> userDataProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.apiProvider = apiProvider;
    this.calreNorManagerProvider = calreNorManagerProvider;
    this.textProvider = textProvider;
    this.fleetApiProvider = fleetApiProvider;
    this.userDataProvider = userDataProvider;
  }

  /**
   * Hands the ten providers, in constructor order, to a new injector.
   */
  public static MembersInjector<DamageReportFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<CalreNorManager> calreNorManagerProvider,
      Provider<TextProvider> textProvider,
      Provider<FleetAPI> fleetApiProvider,
      Provider<UserDataProvider> userDataProvider) {
    return new DamageReportFragment_MembersInjector(
        analyticsProvider,
        remoteConfigProvider,
        localConfigProvider,
        toolbarAccessorProvider,
        trackingManagerProvider,
        apiProvider,
        calreNorManagerProvider,
        textProvider,
        fleetApiProvider,
        userDataProvider);
  }

  @Override
  public void injectMembers(DamageReportFragment instance) {
    // Values are fetched one at a time in declaration order. If a provider throws, the fields
    // before it are already set and those after it, such as userDataProvider, remain unset.
    // Whether two fragments share an ApiAdapter or FleetAPI depends on each provider's binding,
    // not on this class.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(
        instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(
        instance, trackingManagerProvider.get());
    injectApi(instance, apiProvider.get());
    injectCalreNorManager(instance, calreNorManagerProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectFleetApi(instance, fleetApiProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
  }

  /**
   * Each setter below is a plain field assignment with no checks, so passing null stores null, and
   * the target fields must be visible from this package.
   */
  public static void injectApi(DamageReportFragment instance, ApiAdapter api) {
    instance.api = api;
  }

  /**
   * Like the other setters, it is static and public, so it can be called without building an
   * injector, as injectMembers above does.
   */
  public static void injectCalreNorManager(DamageReportFragment instance,
      CalreNorManager calreNorManager) {
    instance.calreNorManager = calreNorManager;
  }

  public static void injectTextProvider(DamageReportFragment instance, TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectFleetApi(DamageReportFragment instance, FleetAPI fleetApi) {
    instance.fleetApi = fleetApi;
  }

  /**
   * Same field name as WebFragment's injected user data field, but this setter only accepts a
   * DamageReportFragment, so the two injectors cannot share it.
   */
  public static void injectUserDataProvider(DamageReportFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
