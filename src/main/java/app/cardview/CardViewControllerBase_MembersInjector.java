/*
 * Sets the eleven injected fields of a CardViewControllerBase from providers kept since
 * construction or create. Each injectMembers call asks every provider once for a value and stores
 * it, in the fixed order bus, context, text provider, activity accessor, current user view model,
 * tracking, analytics, location, bottom sheet, remote config, local config. The static injectX
 * methods each set one field on their own. The base constructor builds its HardwareActionsConfig
 * from remoteConfig right after injection, so that provider has to yield a usable configuration.
 */
package app.cardview;

import android.content.Context;

import app.ActivityAccessor;
import app.bottomsheet.BottomSheetManager;
import app.common.FleetLocalConfig;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Typed to the abstract base, so it accepts any subclass instance but sets only the fields the
 * base declares.
 */
public final class CardViewControllerBase_MembersInjector implements MembersInjector<CardViewControllerBase> {
  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  /**
   * Holds a Provider of TextProvider; the field keeps the plain name, so the value type is told
   * apart only by its declared type.
   */
  private final Provider<TextProvider> textProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  /**
   * Named like the injected field it supplies rather than with a Provider suffix, unlike most
   * fields here.
   */
  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<BottomSheetManager> bottomSheetManagerProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  /**
   * Stores the providers only and calls none of them, so nothing is resolved until injectMembers
   * runs.
   */
  public CardViewControllerBase_MembersInjector(Provider<EventBus> busProvider,
      Provider<Context> contextProvider, Provider<TextProvider> textProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<BottomSheetManager> bottomSheetManagerProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider) {
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.textProvider = textProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.locationDataProvider = locationDataProvider;
    this.bottomSheetManagerProvider = bottomSheetManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
  }

  /**
   * Does the same as calling the constructor; each call returns a new injector.
   */
  public static MembersInjector<CardViewControllerBase> create(Provider<EventBus> busProvider,
      Provider<Context> contextProvider, Provider<TextProvider> textProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<BottomSheetManager> bottomSheetManagerProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider) {
    return new CardViewControllerBase_MembersInjector(
        busProvider,
        contextProvider,
        textProvider,
        activityAccessorProvider,
        currentUserViewModelProvider,
        trackingManagerProvider,
        analyticsProvider,
        locationDataProvider,
        bottomSheetManagerProvider,
        remoteConfigProvider,
        localConfigProvider);
  }

  @Override
  public void injectMembers(CardViewControllerBase instance) {
    // Each provider's get is called once per injected controller, so the scoping behind the
    // provider decides whether controllers share the object.
    injectBus(instance, busProvider.get());
    injectContext(instance, contextProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectBottomSheetManager(instance, bottomSheetManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
  }

  public static void injectBus(CardViewControllerBase instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * This Context is what the base uses for resource strings, the info prompt and widget creation
   * in its composer.
   */
  public static void injectContext(CardViewControllerBase instance, Context context) {
    instance.context = context;
  }

  public static void injectTextProvider(CardViewControllerBase instance, TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectActivityAccessor(CardViewControllerBase instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectCurrentUserViewModel(CardViewControllerBase instance,
      CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }

  public static void injectTrackingManager(CardViewControllerBase instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectAnalytics(CardViewControllerBase instance,
      AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectLocationDataProvider(CardViewControllerBase instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectBottomSheetManager(CardViewControllerBase instance,
      BottomSheetManager bottomSheetManager) {
    instance.bottomSheetManager = bottomSheetManager;
  }

  public static void injectRemoteConfig(CardViewControllerBase instance,
      CustomerConfiguration remoteConfig) {
    // The base constructor calls getRemoteConfig on this value at once, so a null here makes
    // construction throw.
    instance.remoteConfig = remoteConfig;
  }

  public static void injectLocalConfig(CardViewControllerBase instance,
      FleetLocalConfig localConfig) {
    // Last in the injection order; nothing in the injection itself depends on that order.
    instance.localConfig = localConfig;
  }
}
