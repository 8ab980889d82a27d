/*
 * Copies eight dependencies into a MapFragment's fields. A caller builds the injector with the
 * constructor or create, passing one Provider per dependency. injectMembers then asks each
 * provider for a value and passes it to a static setter that assigns the matching field directly.
 * The providers are kept for the injector's whole life, so each injectMembers call fetches its
 * values again instead of reusing those from an earlier call. The setters write the fields from
 * this class, so those MapFragment fields must be visible within the app.map package.
 */
package app.map;

import android.content.Context;

import app.api.ApiAdapter;
import app.controller.PointsOfInterestController;
import app.controller.vehicle.VehicleController;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  /**
   * One provider per injected field of MapFragment; all eight are final and are set once by the
   * constructor.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<CurrentUserViewModel> userViewModelProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<PointsOfInterestController> pointsOfInterestControllerProvider;

  public MapFragment_MembersInjector(Provider<EventBus> busProvider, Provider<ApiAdapter> apiProvider, Provider<Context> contextProvider, Provider<LocationDataProvider> locationProvider, Provider<CurrentUserViewModel> userViewModelProvider, Provider<VehicleController> vehicleControllerProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<PointsOfInterestController> pointsOfInterestControllerProvider) {
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.locationProvider = locationProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.pointsOfInterestControllerProvider = pointsOfInterestControllerProvider;
  }

  /**
   * Static factory that only forwards to the constructor and adds no checks, so a null provider
   * fails only later, when injectMembers calls get() on it.
   */
  public static MembersInjector<MapFragment> create(Provider<EventBus> busProvider, Provider<ApiAdapter> apiProvider, Provider<Context> contextProvider, Provider<LocationDataProvider> locationProvider, Provider<CurrentUserViewModel> userViewModelProvider, Provider<VehicleController> vehicleControllerProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<PointsOfInterestController> pointsOfInterestControllerProvider) {
    return new MapFragment_MembersInjector(busProvider, apiProvider, contextProvider, locationProvider, userViewModelProvider, vehicleControllerProvider, remoteConfigProvider, pointsOfInterestControllerProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Fields are filled in this fixed order, with one get() per field. If any get() throws, the
    // fields after it stay unset on the fragment.
    injectBus(instance, busProvider.get());
    injectApi(instance, apiProvider.get());
    injectContext(instance, contextProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectUserViewModel(instance, userViewModelProvider.get());
    injectVehicleController(instance, vehicleControllerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectPointsOfInterestController(instance, pointsOfInterestControllerProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check, so passing null clears that field. A
   * setter can be called on its own to set a single dependency without building an injector.
   */
  public static void injectBus(MapFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectApi(MapFragment instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectContext(MapFragment instance, Context context) {
    instance.context = context;
  }

  public static void injectLocationProvider(MapFragment instance,
      LocationDataProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectUserViewModel(MapFragment instance,
      CurrentUserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  public static void injectVehicleController(MapFragment instance,
      VehicleController vehicleController) {
    instance.vehicleController = vehicleController;
  }

  public static void injectRemoteConfig(MapFragment instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectPointsOfInterestController(MapFragment instance,
      PointsOfInterestController pointsOfInterestController) {
    instance.pointsOfInterestController = pointsOfInterestController;
  }
}
