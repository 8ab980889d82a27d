/*
 * Fills the fields of an existing PanelControllerMainMenu from ten Dagger Providers. The Providers
 * are stored, and each injectMembers call asks every one of them for a value at that moment, so
 * whether a value is shared or new depends on the binding behind its provider. Four values are
 * written through PanelController_MembersInjector's static helpers and six through this class's
 * own static inject methods. Those methods also let other code set a single field without the
 * whole injector.
 */
package app.panelview;

import android.content.Context;

import app.ActivityAccessor;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The four PanelController fields go through PanelController_MembersInjector, then the main menu's own.
 */
public final class PanelControllerMainMenu_MembersInjector implements MembersInjector<PanelControllerMainMenu> {
  /**
   * Each field keeps a provider, not a value, so building this injector resolves no dependency;
   * values are fetched only when injectMembers runs.
   */
  private final Provider<TopBarView.TopbarAccessor> topbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TextProvider> textProviderProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<LocationDataProvider> locationDataProviderProvider;

  private final Provider<UserDataProvider> userDataProviderProvider;

  /**
   * Every parameter is a Provider of a different type, so passing them in the wrong order fails to
   * compile instead of injecting the wrong object.
   */
  public PanelControllerMainMenu_MembersInjector(
      Provider<TopBarView.TopbarAccessor> topbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<Context> contextProvider,
      Provider<TextProvider> textProviderProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<LocationDataProvider> locationDataProviderProvider,
      Provider<UserDataProvider> userDataProviderProvider) {
    this.topbarAccessorProvider = topbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.contextProvider = contextProvider;
    this.textProviderProvider = textProviderProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.locationDataProviderProvider = locationDataProviderProvider;
    this.userDataProviderProvider = userDataProviderProvider;
  }

  /**
   * Same as the constructor; each call returns a new injector that shares the given providers.
   */
  public static MembersInjector<PanelControllerMainMenu> create(
      Provider<TopBarView.TopbarAccessor> topbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<Context> contextProvider,
      Provider<TextProvider> textProviderProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<LocationDataProvider> locationDataProviderProvider,
      Provider<UserDataProvider> userDataProviderProvider) {
    return new PanelControllerMainMenu_MembersInjector(topbarAccessorProvider, trackingManagerProvider, analyticsProvider, remoteConfigProvider, contextProvider, textProviderProvider, currentUserViewModelProvider, activityAccessorProvider, locationDataProviderProvider, userDataProviderProvider);
  }

  /**
   * The fields are filled in a fixed order, the four helper calls first. If a provider's get
   * throws, injection stops there and the later fields stay unset.
   */
  @Override
  public void injectMembers(PanelControllerMainMenu instance) {
    PanelController_MembersInjector.injectTopbarAccessor(instance, topbarAccessorProvider.get());
    PanelController_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    PanelController_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    PanelController_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    injectContext(instance, contextProvider.get());
    injectTextProvider(instance, textProviderProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectLocationDataProvider(instance, locationDataProviderProvider.get());
    injectUserDataProvider(instance, userDataProviderProvider.get());
  }

  /**
   * Writes the field directly, so the field must not be private. This method and the other five
   * store any argument as given, null included, without a check.
   */
  public static void injectContext(PanelControllerMainMenu instance, Context context) {
    instance.context = context;
  }

  public static void injectTextProvider(PanelControllerMainMenu instance, TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectCurrentUserViewModel(PanelControllerMainMenu instance, CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }

  public static void injectActivityAccessor(PanelControllerMainMenu instance, ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectLocationDataProvider(PanelControllerMainMenu instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectUserDataProvider(PanelControllerMainMenu instance, UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
