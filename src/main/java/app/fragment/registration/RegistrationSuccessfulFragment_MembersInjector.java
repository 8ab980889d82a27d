/*
 * Injects eight dependencies into a RegistrationSuccessfulFragment. Each dependency is held as a
 * Provider, and injectMembers resolves each one with get() and assigns it to a field. The five
 * fields declared by BasePanelFragment go through BasePanelFragment_MembersInjector. The three
 * fields declared by the fragment itself go through the static helpers below, which can also set a
 * single field on their own.
 */
package app.fragment.registration;

import app.common.FleetLocalConfig;
import app.controller.ServiceNotificationHandler;
import app.fragment.BasePanelFragment_MembersInjector;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationSuccessfulFragment_MembersInjector implements MembersInjector<RegistrationSuccessfulFragment> {
  /**
   * These first five providers feed fields that belong to BasePanelFragment, so their values are
   * passed to that class's injector rather than assigned here.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * The last three providers feed the fields the fragment itself declares: textProvider,
   * userDataProvider and serviceNotificationHandler.
   */
  private final Provider<TextProvider> textProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider;

  /**
   * Only stores the providers and never calls get(), so no dependency is obtained until
   * injectMembers runs. Every parameter has a distinct type, so passing two of them in the wrong
   * order fails to compile.
   */
  public RegistrationSuccessfulFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<TextProvider> textProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.textProvider = textProvider;
    this.userDataProvider = userDataProvider;
    this.serviceNotificationHandlerProvider = serviceNotificationHandlerProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor, in the same order.
   */
  public static MembersInjector<RegistrationSuccessfulFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<TextProvider> textProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider) {
    return new RegistrationSuccessfulFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider, textProvider, userDataProvider, serviceNotificationHandlerProvider);
  }

  /**
   * The fragment calls the component's inject in onCreate before using any of these fields, so
   * this method must complete first. If any provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(RegistrationSuccessfulFragment instance) {
    // Superclass fields come first, set through the superclass's own injector so that their
    // assignment stays with the class that declares them.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    // From here on, the fragment's own fields are set. They are assigned directly, so they must be
    // visible from this package.
    injectTextProvider(instance, textProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectServiceNotificationHandler(instance, serviceNotificationHandlerProvider.get());
  }

  /**
   * Each helper performs a single plain assignment with no null check. Passing null leaves the
   * corresponding field null.
   */
  public static void injectTextProvider(RegistrationSuccessfulFragment instance,
      TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectUserDataProvider(RegistrationSuccessfulFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectServiceNotificationHandler(RegistrationSuccessfulFragment instance,
      ServiceNotificationHandler serviceNotificationHandler) {
    instance.serviceNotificationHandler = serviceNotificationHandler;
  }
}
