/*
 * Injects nine dependencies into a PrivacySettingsFragment as a Dagger MembersInjector, holding
 * one provider per dependency from construction. injectMembers asks each provider for a value. It
 * first sets the five base-class fields (analytics, remote and local configuration, top bar
 * accessor, tracking manager) through BasePanelFragment's static helpers. It then sets the
 * fragment's own shared preferences, push notification wrapper, privacy settings handler and user
 * data provider through the four static setters here. Values are fetched at injection time, not at
 * construction, so bindings are resolved only when a fragment is injected.
 */
package app.fragment;

import android.content.SharedPreferences;

import app.common.FleetLocalConfig;
import app.global.UserDataProvider;
import app.handler.PrivacySettingsHandler;
import app.pushnotification.PushNotificationWrapper;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacySettingsFragment_MembersInjector
    implements MembersInjector<PrivacySettingsFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * SharedPreferences arrives as a bound object, so which preferences file it refers to is decided
   * by the binding that supplies it, not here.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PushNotificationWrapper> pushNotificationProvider;

  private final Provider<PrivacySettingsHandler> privacySettingsHandlerProvider;

  private final Provider<UserDataProvider> userDataProvider;

  /**
   * Stores providers rather than values. Each injectMembers call resolves values again, and a
   * scoped binding may hand back the same object each time.
   */
  public PrivacySettingsFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PushNotificationWrapper> pushNotificationProvider,
      Provider<PrivacySettingsHandler> privacySettingsHandlerProvider,
      Provider<UserDataProvider> userDataProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.pushNotificationProvider = pushNotificationProvider;
    this.privacySettingsHandlerProvider = privacySettingsHandlerProvider;
    this.userDataProvider = userDataProvider;
  }

  public static MembersInjector<PrivacySettingsFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PushNotificationWrapper> pushNotificationProvider,
      Provider<PrivacySettingsHandler> privacySettingsHandlerProvider,
      Provider<UserDataProvider> userDataProvider) {
    // Arguments are passed in the constructor's order. The nine provider types all differ, so a
    // mix-up would fail to compile.
    return new PrivacySettingsFragment_MembersInjector(
        analyticsProvider,
        remoteConfigProvider,
        localConfigProvider,
        toolbarAccessorProvider,
        trackingManagerProvider,
        sharedPreferencesProvider,
        pushNotificationProvider,
        privacySettingsHandlerProvider,
        userDataProvider);
  }

  @Override
  public void injectMembers(PrivacySettingsFragment instance) {
    // Base-class fields are assigned before subclass fields. A get() that throws aborts the rest,
    // leaving later fields unassigned.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    // Each subclass field is set through its public static setter, which other injection code can
    // also call to set a single field.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPushNotification(instance, pushNotificationProvider.get());
    injectPrivacySettingsHandler(instance, privacySettingsHandlerProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
  }

  /**
   * Plain field write with no null check; the target field must be visible from this package.
   */
  public static void injectSharedPreferences(
      PrivacySettingsFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPushNotification(
      PrivacySettingsFragment instance, PushNotificationWrapper pushNotification) {
    instance.pushNotification = pushNotification;
  }

  public static void injectPrivacySettingsHandler(
      PrivacySettingsFragment instance, PrivacySettingsHandler privacySettingsHandler) {
    instance.privacySettingsHandler = privacySettingsHandler;
  }

  /**
   * Follows the same pattern as the other setters: direct assignment, with null passed through
   * unchanged.
   */
  public static void injectUserDataProvider(
      PrivacySettingsFragment instance, UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
