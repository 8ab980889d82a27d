/*
 * Fills the twelve injected fields of a CurrentUserViewModel from providers kept since
 * construction. The view model's constructor triggers injection through the application component,
 * which relies on this class; after that, the constructor registers the view model on the bus.
 * injectMembers calls get on every provider and sets each field through its own static setter, one
 * per field. Each setter is a plain assignment that can also be called alone to replace a single
 * dependency. Each injection asks the providers again, so whether view models share an object
 * depends on each provider's scoping.
 */
package app.global;

import android.content.Context;

import app.ActivityAccessor;
import app.api.ApiAdapter;
import app.common.FleetLocalConfig;
import app.controller.ReservationController;
import app.controller.vehicle.VehicleController;
import app.tracking.AnalyticsWrapper;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CurrentUserViewModel_MembersInjector implements MembersInjector<CurrentUserViewModel> {
  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<ReservationDataProvider> reservationDataProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<ReservationController> reservationControllerProvider;

  /**
   * Stores the providers without calling them; no dependency is created until injectMembers runs.
   */
  public CurrentUserViewModel_MembersInjector(Provider<UserDataProvider> userDataProvider,
      Provider<ReservationDataProvider> reservationDataProvider, Provider<Context> contextProvider,
      Provider<ApiAdapter> apiProvider, Provider<EventBus> busProvider,
      Provider<VehicleController> vehicleControllerProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<ReservationController> reservationControllerProvider) {
    this.userDataProvider = userDataProvider;
    this.reservationDataProvider = reservationDataProvider;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.busProvider = busProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
    this.localConfigProvider = localConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.locationDataProvider = locationDataProvider;
    this.analyticsProvider = analyticsProvider;
    this.reservationControllerProvider = reservationControllerProvider;
  }

  /**
   * Static factory equal to the constructor. The argument order must match it, because swapping
   * two providers would wire the wrong field or fail only where the types differ.
   */
  public static MembersInjector<CurrentUserViewModel> create(
      Provider<UserDataProvider> userDataProvider,
      Provider<ReservationDataProvider> reservationDataProvider,
      Provider<Context> contextProvider, Provider<ApiAdapter> apiProvider,
      Provider<EventBus> busProvider,
      Provider<VehicleController> vehicleControllerProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<ReservationController> reservationControllerProvider) {
    return new CurrentUserViewModel_MembersInjector(userDataProvider, reservationDataProvider, contextProvider, apiProvider, busProvider, vehicleControllerProvider, localConfigProvider, remoteConfigProvider, activityAccessorProvider, locationDataProvider, analyticsProvider, reservationControllerProvider);
  }

  /**
   * Every field, including bus, is set here, so the view model's constructor can only register on
   * the bus after this call returns. Any field whose provider returns null stays null.
   */
  @Override
  public void injectMembers(CurrentUserViewModel instance) {
    injectUserDataProvider(instance, userDataProvider.get());
    injectReservationDataProvider(instance, reservationDataProvider.get());
    injectContext(instance, contextProvider.get());
    injectApi(instance, apiProvider.get());
    injectBus(instance, busProvider.get());
    injectVehicleController(instance, vehicleControllerProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectReservationController(instance, reservationControllerProvider.get());
  }

  /**
   * Each setter below writes one field directly, so the fields must remain visible to this
   * package; they overwrite any earlier value without checks.
   */
  public static void injectUserDataProvider(CurrentUserViewModel instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectReservationDataProvider(CurrentUserViewModel instance,
      ReservationDataProvider reservationDataProvider) {
    instance.reservationDataProvider = reservationDataProvider;
  }

  public static void injectContext(CurrentUserViewModel instance, Context context) {
    instance.context = context;
  }

  public static void injectApi(CurrentUserViewModel instance, ApiAdapter api) {
    instance.api = api;
  }

  /**
   * The bus set here is the one the view model later registers on and posts EventActiveUserChanged
   * to; replacing it after registration would leave the view model registered on the old bus.
   */
  public static void injectBus(CurrentUserViewModel instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectVehicleController(CurrentUserViewModel instance,
      VehicleController vehicleController) {
    instance.vehicleController = vehicleController;
  }

  public static void injectLocalConfig(CurrentUserViewModel instance,
      FleetLocalConfig localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectRemoteConfig(CurrentUserViewModel instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectActivityAccessor(CurrentUserViewModel instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectLocationDataProvider(CurrentUserViewModel instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectAnalytics(CurrentUserViewModel instance, AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  /**
   * Sets the controller that setCurrentReservation uses to fetch a reservation by user and
   * reservation id.
   */
  public static void injectReservationController(CurrentUserViewModel instance,
      ReservationController reservationController) {
    instance.reservationController = reservationController;
  }
}
