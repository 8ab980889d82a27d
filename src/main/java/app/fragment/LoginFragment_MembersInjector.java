/*
 * Injects nine dependencies into a LoginFragment as a Dagger MembersInjector. A provider for each
 * dependency is captured at construction, and each injectMembers call pulls one value from each
 * with get(). The first five are the analytics, remote and local configuration, top bar accessor
 * and tracking manager. They are set in fields shared with BasePanelFragment through that class's
 * static helpers. The event bus, location data, service notification handler and user data go into
 * LoginFragment's own fields through the four static setters below.
 */
package app.fragment;

import app.common.FleetLocalConfig;
import app.controller.ServiceNotificationHandler;
import app.global.LocationDataProvider;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  /**
   * The five providers before busProvider are the same as in the other panel-fragment injectors in
   * this package and feed the inherited fields. The remaining four feed LoginFragment's own
   * fields.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider;

  private final Provider<UserDataProvider> userDataProvider;

  /**
   * Keeps the providers themselves, not their values, so values are resolved at each injectMembers
   * call. Whether the same object comes back each time depends on the binding's scope.
   */
  public LoginFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<EventBus> busProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider,
      Provider<UserDataProvider> userDataProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.busProvider = busProvider;
    this.locationDataProvider = locationDataProvider;
    this.serviceNotificationHandlerProvider = serviceNotificationHandlerProvider;
    this.userDataProvider = userDataProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<EventBus> busProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider,
      Provider<UserDataProvider> userDataProvider) {
    // Returns a new injector holding the same nine providers. Injectors made by separate calls
    // share only the providers passed in.
    return new LoginFragment_MembersInjector(
        analyticsProvider,
        remoteConfigProvider,
        localConfigProvider,
        toolbarAccessorProvider,
        trackingManagerProvider,
        busProvider,
        locationDataProvider,
        serviceNotificationHandlerProvider,
        userDataProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Inherited fields are filled before subclass fields. If any get() throws, the fields after it
    // stay unassigned.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    // Injection only assigns the bus field; it does not register the fragment as a subscriber.
    injectBus(instance, busProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectServiceNotificationHandler(instance, serviceNotificationHandlerProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
  }

  /**
   * Each static setter assigns the field directly with no null check, so the field must be
   * accessible from this package.
   */
  public static void injectBus(LoginFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectLocationDataProvider(
      LoginFragment instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectServiceNotificationHandler(
      LoginFragment instance, ServiceNotificationHandler serviceNotificationHandler) {
    instance.serviceNotificationHandler = serviceNotificationHandler;
  }

  public static void injectUserDataProvider(
      LoginFragment instance, UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
