/*
 * Injects eleven dependencies into a RegistrationPersonalDataFragment. Each dependency is held as
 * a Provider, and injectMembers calls get() on each one and writes the result into a field of the
 * fragment. The five fields declared by BasePanelFragment are set through
 * BasePanelFragment_MembersInjector. The six fields declared by the fragment itself are set
 * through the static helpers below, which can also be called on their own to set a single field.
 */
package app.fragment.registration;

import app.api.ApiAdapter;
import app.common.FleetLocalConfig;
import app.controller.PaymentController;
import app.controller.RegistrationController;
import app.fragment.BasePanelFragment_MembersInjector;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationPersonalDataFragment_MembersInjector implements MembersInjector<RegistrationPersonalDataFragment> {
  /**
   * The first five providers supply fields that belong to BasePanelFragment, so their values are
   * handed to that class's injector rather than assigned here.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * The remaining six providers supply fields declared directly on
   * RegistrationPersonalDataFragment and are written by the static inject helpers of this class.
   */
  private final Provider<ApiAdapter> apiProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<RegistrationController> registrationControllerProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<PaymentController> paymentControllerProvider;

  /**
   * Only stores the providers and never calls get(), so no dependency is obtained until
   * injectMembers runs. Every parameter has a distinct type, so passing two of them in the wrong
   * order fails to compile.
   */
  public RegistrationPersonalDataFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<TextProvider> textProvider,
      Provider<RegistrationController> registrationControllerProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<PaymentController> paymentControllerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.apiProvider = apiProvider;
    this.textProvider = textProvider;
    this.registrationControllerProvider = registrationControllerProvider;
    this.userDataProvider = userDataProvider;
    this.locationDataProvider = locationDataProvider;
    this.paymentControllerProvider = paymentControllerProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor, in the same order.
   */
  public static MembersInjector<RegistrationPersonalDataFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<TextProvider> textProvider,
      Provider<RegistrationController> registrationControllerProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<PaymentController> paymentControllerProvider) {
    return new RegistrationPersonalDataFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider, apiProvider, textProvider, registrationControllerProvider, userDataProvider, locationDataProvider, paymentControllerProvider);
  }

  /**
   * Each get() asks its provider for a value at injection time, so whether the fragment receives a
   * shared or a fresh instance depends on that provider's scope. Fields are assigned one by one
   * with no checks between them. An exception from any provider stops injection part way, and the
   * later fields stay unset.
   */
  @Override
  public void injectMembers(RegistrationPersonalDataFragment instance) {
    // Superclass fields are set first through the superclass's own injector, which keeps the
    // assignment logic with the class that declares those fields.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    // From here on, the fields declared on the fragment itself are set. They are assigned
    // directly, so they must be visible from this package.
    injectApi(instance, apiProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectRegistrationController(instance, registrationControllerProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectPaymentController(instance, paymentControllerProvider.get());
  }

  /**
   * Each helper performs a single plain assignment with no null check. Passing null leaves the
   * corresponding field null.
   */
  public static void injectApi(RegistrationPersonalDataFragment instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectTextProvider(RegistrationPersonalDataFragment instance,
      TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectRegistrationController(RegistrationPersonalDataFragment instance,
      RegistrationController registrationController) {
    instance.registrationController = registrationController;
  }

  public static void injectUserDataProvider(RegistrationPersonalDataFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectLocationDataProvider(RegistrationPersonalDataFragment instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectPaymentController(RegistrationPersonalDataFragment instance,
      PaymentController paymentController) {
    instance.paymentController = paymentController;
  }
}
