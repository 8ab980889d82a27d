/*
 * Fills seventeen fields of a MainActivity from Provider objects given at construction.
 * injectMembers takes one value from each provider in a fixed order and writes it through a
 * matching static setter. Each setter can also be called alone to set a single field. Every
 * provider's get runs once per injectMembers call, so whether the activity gets a shared or a
 * fresh object depends on how that provider is bound, not on this class. The direct field
 * assignments compile only because the target fields are not private and share this package.
 */
package app;

import android.content.SharedPreferences;

import app.controller.ServiceNotificationHandler;
import app.controller.vehicle.VehicleController;
import app.features.WebFeature;
import app.global.CurrentUserViewModel;
import app.global.DeeplinkManager;
import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.global.UserDataProvider;
import app.pushnotification.PushNotificationWrapper;
import app.topbar.TopBarView.TopbarAccessor;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored instead of resolved values, so nothing is fetched until injectMembers
   * runs.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<PushNotificationWrapper> pushNotificationProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<WebFeature> webFeatureProvider;

  private final Provider<CurrentUserViewModel> userViewModelProvider;

  /**
   * Supplies LocationDataProvider values, although the field name matches the activity field
   * rather than the type.
   */
  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<TopbarAccessor> topbarAccessorProvider;

  private final Provider<DeeplinkManager> deeplinkManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Feeds the activity's remoteConfig field with a CustomerConfiguration, so the name follows the
   * field and not the type.
   */
  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  /**
   * Despite the missing Provider suffix, this and userDataProvider are Providers of
   * ReservationDataProvider and UserDataProvider.
   */
  private final Provider<ReservationDataProvider> reservationDataProvider;

  private final Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider;

  private final Provider<PayPalHandler> payPalHandlerProvider;

  private final Provider<UserDataProvider> userDataProvider;

  /**
   * All seventeen parameters have distinct types, so passing them in the wrong order fails to
   * compile instead of injecting the wrong object.
   */
  public MainActivity_MembersInjector(
      Provider<EventBus> busProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<PushNotificationWrapper> pushNotificationProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<WebFeature> webFeatureProvider,
      Provider<CurrentUserViewModel> userViewModelProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<TopbarAccessor> topbarAccessorProvider,
      Provider<DeeplinkManager> deeplinkManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<VehicleController> vehicleControllerProvider,
      Provider<ReservationDataProvider> reservationDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider,
      Provider<PayPalHandler> payPalHandlerProvider,
      Provider<UserDataProvider> userDataProvider) {
    this.busProvider = busProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.pushNotificationProvider = pushNotificationProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.webFeatureProvider = webFeatureProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.locationProvider = locationProvider;
    this.topbarAccessorProvider = topbarAccessorProvider;
    this.deeplinkManagerProvider = deeplinkManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
    this.reservationDataProvider = reservationDataProvider;
    this.serviceNotificationHandlerProvider = serviceNotificationHandlerProvider;
    this.payPalHandlerProvider = payPalHandlerProvider;
    this.userDataProvider = userDataProvider;
  }

  /**
   * Adds nothing beyond the constructor; it returns the MembersInjector interface type, so callers
   * need not name this class.
   */
  public static MembersInjector<MainActivity> create(
      Provider<EventBus> busProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<PushNotificationWrapper> pushNotificationProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<WebFeature> webFeatureProvider,
      Provider<CurrentUserViewModel> userViewModelProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<TopbarAccessor> topbarAccessorProvider,
      Provider<DeeplinkManager> deeplinkManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<VehicleController> vehicleControllerProvider,
      Provider<ReservationDataProvider> reservationDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider,
      Provider<PayPalHandler> payPalHandlerProvider,
      Provider<UserDataProvider> userDataProvider) {
    return new MainActivity_MembersInjector(busProvider, trackingManagerProvider, analyticsProvider, pushNotificationProvider, activityAccessorProvider, webFeatureProvider, userViewModelProvider, locationProvider, topbarAccessorProvider, deeplinkManagerProvider, sharedPreferencesProvider, remoteConfigProvider, vehicleControllerProvider, reservationDataProvider, serviceNotificationHandlerProvider, payPalHandlerProvider, userDataProvider);
  }

  /**
   * The get calls run in this order, from bus down to userDataProvider. A null instance fails with
   * NullPointerException in injectBus, after busProvider.get has already run.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Each value is fetched right before its own assignment, so an exception from one provider
    // leaves the earlier fields set and the later ones untouched.
    injectBus(instance, busProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPushNotification(instance, pushNotificationProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectWebFeature(instance, webFeatureProvider.get());
    injectUserViewModel(instance, userViewModelProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectTopbarAccessor(instance, topbarAccessorProvider.get());
    injectDeeplinkManager(instance, deeplinkManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectVehicleController(instance, vehicleControllerProvider.get());
    injectReservationDataProvider(instance, reservationDataProvider.get());
    injectServiceNotificationHandler(instance, serviceNotificationHandlerProvider.get());
    injectPayPalHandler(instance, payPalHandlerProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
  }

  /**
   * Each static setter assigns one field without a null check, so passing null clears that field.
   * Calling one after injectMembers overwrites only that value.
   */
  public static void injectBus(MainActivity instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectTrackingManager(MainActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectAnalytics(MainActivity instance, AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectPushNotification(MainActivity instance,
      PushNotificationWrapper pushNotification) {
    instance.pushNotification = pushNotification;
  }

  public static void injectActivityAccessor(MainActivity instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectWebFeature(MainActivity instance, WebFeature webFeature) {
    instance.webFeature = webFeature;
  }

  public static void injectUserViewModel(MainActivity instance,
      CurrentUserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  public static void injectLocationProvider(MainActivity instance,
      LocationDataProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  /**
   * TopbarAccessor is the nested type imported from TopBarView.
   */
  public static void injectTopbarAccessor(MainActivity instance, TopbarAccessor topbarAccessor) {
    instance.topbarAccessor = topbarAccessor;
  }

  public static void injectDeeplinkManager(MainActivity instance,
      DeeplinkManager deeplinkManager) {
    instance.deeplinkManager = deeplinkManager;
  }

  public static void injectSharedPreferences(MainActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The CustomerConfiguration value lands in the activity field named remoteConfig.
   */
  public static void injectRemoteConfig(MainActivity instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectVehicleController(MainActivity instance,
      VehicleController vehicleController) {
    instance.vehicleController = vehicleController;
  }

  public static void injectReservationDataProvider(MainActivity instance,
      ReservationDataProvider reservationDataProvider) {
    instance.reservationDataProvider = reservationDataProvider;
  }

  public static void injectServiceNotificationHandler(MainActivity instance,
      ServiceNotificationHandler serviceNotificationHandler) {
    instance.serviceNotificationHandler = serviceNotificationHandler;
  }

  public static void injectPayPalHandler(MainActivity instance, PayPalHandler payPalHandler) {
    instance.payPalHandler = payPalHandler;
  }

  /**
   * Last in the injection order, so it is the final field written by injectMembers.
   */
  public static void injectUserDataProvider(MainActivity instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
