/*
 * Dagger members injector for the navigation widget: it holds one provider for each injected field
 * and writes a fresh value from each into a widget instance. Its static per-field methods assign
 * directly to the widget's protected fields, which works because both classes share a package.
 */
package app.map;

import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapWidgetSearchNavigation_MembersInjector implements MembersInjector<MapWidgetSearchNavigation> {
  private final Provider<EventBus> busProvider;

  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<ReservationDataProvider> reservationDataProvider;

  public MapWidgetSearchNavigation_MembersInjector(Provider<EventBus> busProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<ReservationDataProvider> reservationDataProvider) {
    this.busProvider = busProvider;
    this.locationProvider = locationProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.reservationDataProvider = reservationDataProvider;
  }

  /**
   * Static factory equal to the constructor; it only stores the providers and resolves none of
   * them until injectMembers runs.
   */
  public static MembersInjector<MapWidgetSearchNavigation> create(
      Provider<EventBus> busProvider, Provider<LocationDataProvider> locationProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<ReservationDataProvider> reservationDataProvider) {
    return new MapWidgetSearchNavigation_MembersInjector(busProvider, locationProvider, trackingManagerProvider, analyticsProvider, remoteConfigProvider, reservationDataProvider);
  }

  /**
   * Each call asks every provider for a value, so any scoping or caching is up to the providers.
   * The six fields are set in a fixed order, and a provider that throws leaves the later fields
   * unset.
   */
  @Override
  public void injectMembers(MapWidgetSearchNavigation instance) {
    injectBus(instance, busProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectReservationDataProvider(instance, reservationDataProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null overwrites a value injected
   * earlier.
   */
  public static void injectBus(MapWidgetSearchNavigation instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectLocationProvider(MapWidgetSearchNavigation instance,
      LocationDataProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectTrackingManager(MapWidgetSearchNavigation instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectAnalytics(MapWidgetSearchNavigation instance,
      AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(MapWidgetSearchNavigation instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectReservationDataProvider(MapWidgetSearchNavigation instance,
      ReservationDataProvider reservationDataProvider) {
    instance.reservationDataProvider = reservationDataProvider;
  }
}
