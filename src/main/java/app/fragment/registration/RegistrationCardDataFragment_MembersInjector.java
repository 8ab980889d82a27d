/*
 * Fills a RegistrationCardDataFragment's injected fields from ten Dagger providers. The fragment
 * starts this through ApplicationModule's component in onCreate. The first five values go through
 * BasePanelFragment_MembersInjector's static setters for the fields shared with the base panel
 * class. The other five, the event bus, API adapter, user data provider, service notification
 * handler and PayPal handler, are set by the public static setters in this class. Providers are
 * stored at construction and read only inside injectMembers, once per field on each call.
 */
package app.fragment.registration;

import app.api.ApiAdapter;
import app.common.FleetLocalConfig;
import app.controller.ServiceNotificationHandler;
import app.fragment.BasePanelFragment_MembersInjector;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only the providers; no dependency is created until injectMembers is called.
 */
public final class RegistrationCardDataFragment_MembersInjector implements MembersInjector<RegistrationCardDataFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ApiAdapter> apiProvider;

  /**
   * Despite its name, this field holds the Provider; get() in injectMembers returns the
   * UserDataProvider instance itself.
   */
  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider;

  private final Provider<PayPalHandler> payPalHandlerProvider;

  /**
   * Arguments are matched by position, so callers must keep this exact order, which create
   * repeats.
   */
  public RegistrationCardDataFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider, Provider<UserDataProvider> userDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider,
      Provider<PayPalHandler> payPalHandlerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
    this.userDataProvider = userDataProvider;
    this.serviceNotificationHandlerProvider = serviceNotificationHandlerProvider;
    this.payPalHandlerProvider = payPalHandlerProvider;
  }

  /**
   * Static factory returning the injector as the MembersInjector interface. Its arguments pass
   * straight to the constructor in the same order.
   */
  public static MembersInjector<RegistrationCardDataFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider, Provider<UserDataProvider> userDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider,
      Provider<PayPalHandler> payPalHandlerProvider) {
    return new RegistrationCardDataFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider, busProvider, apiProvider, userDataProvider, serviceNotificationHandlerProvider, payPalHandlerProvider);
  }

  /**
   * The base-class fields come first. None of these setters reads another field, so the order does
   * not change the result. Because every line calls get(), a provider that throws leaves the
   * fields after it unset.
   */
  @Override
  public void injectMembers(RegistrationCardDataFragment instance) {
    // The fragment's onCreate reads analytics and trackingManager right after injection, so these
    // two must be set by the time this method returns.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    injectBus(instance, busProvider.get());
    injectApi(instance, apiProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectServiceNotificationHandler(instance, serviceNotificationHandlerProvider.get());
    injectPayPalHandler(instance, payPalHandlerProvider.get());
  }

  /**
   * The public static setters below each write one field directly. So that they can, the matching
   * fields in the fragment are declared protected in the same package, not private.
   */
  public static void injectBus(RegistrationCardDataFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectApi(RegistrationCardDataFragment instance, ApiAdapter api) {
    instance.api = api;
  }

  /**
   * Kept separate from injectMembers so the single field can be set on an instance without a full
   * injection.
   */
  public static void injectUserDataProvider(RegistrationCardDataFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectServiceNotificationHandler(RegistrationCardDataFragment instance,
      ServiceNotificationHandler serviceNotificationHandler) {
    instance.serviceNotificationHandler = serviceNotificationHandler;
  }

  public static void injectPayPalHandler(RegistrationCardDataFragment instance,
      PayPalHandler payPalHandler) {
    instance.payPalHandler = payPalHandler;
  }
}
