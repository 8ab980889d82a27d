/*
 * Fills the injected fields of CardViewModel for Dagger, holding one Provider for each dependency.
 * injectMembers asks each provider for a value and passes it to a static inject method that writes
 * the field directly, which works because the fields are protected or package-private and this
 * class shares their package. CardViewModel's constructor reaches it through the application
 * component before it touches any injected field.
 */
package app.cardview;

import android.content.Context;

import app.api.ApiAdapter;
import app.controller.vehicle.VehicleController;
import app.global.CurrentUserViewModel;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.calrenor.CalreNorManager;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements Dagger's MembersInjector, so the component can call injectMembers for each new
 * CardViewModel.
 */
public final class CardViewModel_MembersInjector implements MembersInjector<CardViewModel> {
  /**
   * Each provider is asked again on every injectMembers call, so whether cards share one instance
   * depends on how the provider is scoped.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<CalreNorManager> hudManagerProvider;

  private final Provider<UserDataProvider> userProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  /**
   * Parameters come in a different order from the fields. All eleven types differ, so passing one
   * in the wrong position fails to compile instead of crossing dependencies.
   */
  public CardViewModel_MembersInjector(Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider, Provider<Context> contextProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<UserDataProvider> userProvider, Provider<CalreNorManager> hudManagerProvider,
      Provider<TextProvider> textProvider, Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<VehicleController> vehicleControllerProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.textProvider = textProvider;
    this.hudManagerProvider = hudManagerProvider;
    this.userProvider = userProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
  }

  /**
   * Static factory that passes its arguments to the constructor in the same order.
   */
  public static MembersInjector<CardViewModel> create(Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider, Provider<Context> contextProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<UserDataProvider> userProvider, Provider<CalreNorManager> hudManagerProvider,
      Provider<TextProvider> textProvider, Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<VehicleController> vehicleControllerProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    return new CardViewModel_MembersInjector(busProvider, apiProvider, contextProvider, currentUserViewModelProvider, userProvider, hudManagerProvider, textProvider, trackingManagerProvider, analyticsProvider, vehicleControllerProvider, remoteConfigProvider);
  }

  /**
   * Each assignment is independent, so their order only decides which provider is asked first.
   */
  @Override
  public void injectMembers(CardViewModel instance) {
    injectBus(instance, busProvider.get());
    injectApi(instance, apiProvider.get());
    injectContext(instance, contextProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectHudManager(instance, hudManagerProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectVehicleController(instance, vehicleControllerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * Static, so a caller can set one field without an injector instance; each method is a single
   * field write.
   */
  public static void injectBus(CardViewModel instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectApi(CardViewModel instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectContext(CardViewModel instance, Context context) {
    instance.context = context;
  }

  public static void injectTextProvider(CardViewModel instance,
      TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectHudManager(CardViewModel instance,
      CalreNorManager hudManager) {
    instance.hudManager = hudManager;
  }

  public static void injectUserProvider(CardViewModel instance,
      UserDataProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectAnalytics(CardViewModel instance,
      AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectTrackingManager(CardViewModel instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectVehicleController(CardViewModel instance,
      VehicleController vehicleController) {
    instance.vehicleController = vehicleController;
  }

  public static void injectRemoteConfig(CardViewModel instance,
      CustomerConfiguration remoteConfig) {
    // Works only from inside app.cardview, because remoteConfig is package-private.
    instance.remoteConfig = remoteConfig;
  }

  public static void injectCurrentUserViewModel(CardViewModel instance,
      CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }
}
