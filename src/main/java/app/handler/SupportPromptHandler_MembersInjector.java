/*
 * Fills the dependency fields of an existing SupportPromptHandler. The constructor stores one
 * Provider per field. On each call, injectMembers asks every provider for a value and passes it to
 * a static injector that writes one field. Other code can call the static injectors directly to
 * set one field with a value it already has.
 */
package app.handler;

import android.content.Context;

import app.ActivityAccessor;
import app.api.ApiAdapter;
import app.features.CallFeature;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the ten injected fields of the support prompt handler.
 */
public final class SupportPromptHandler_MembersInjector implements MembersInjector<SupportPromptHandler> {
  /**
   * Each provider field is final and is read only in injectMembers, so the same injector can fill
   * many handlers.
   */
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<CallFeature> callFeatureProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<LocationDataProvider> locationDataProviderProvider;

  private final Provider<TextProvider> textProviderProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  /**
   * The CustomerConfiguration provider feeds the handler field named remoteConfig.
   */
  private final Provider<CustomerConfiguration> remoteConfigProvider;

  /**
   * Parameter order must match create and the ten assignments below; two providers of the same
   * type would compile even if swapped.
   */
  public SupportPromptHandler_MembersInjector(
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<CallFeature> callFeatureProvider,
      Provider<Context> contextProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<LocationDataProvider> locationDataProviderProvider,
      Provider<TextProvider> textProviderProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    this.activityAccessorProvider = activityAccessorProvider;
    this.apiProvider = apiProvider;
    this.callFeatureProvider = callFeatureProvider;
    this.contextProvider = contextProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.locationDataProviderProvider = locationDataProviderProvider;
    this.textProviderProvider = textProviderProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  /**
   * Static factory with the same parameters that returns the interface type, so callers depend
   * only on MembersInjector.
   */
  public static MembersInjector<SupportPromptHandler> create(
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<CallFeature> callFeatureProvider,
      Provider<Context> contextProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<LocationDataProvider> locationDataProviderProvider,
      Provider<TextProvider> textProviderProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    return new SupportPromptHandler_MembersInjector(activityAccessorProvider, apiProvider, callFeatureProvider, contextProvider, currentUserViewModelProvider, locationDataProviderProvider, textProviderProvider, trackingManagerProvider, analyticsProvider, remoteConfigProvider);
  }

  /**
   * Nothing here guards against a second call; every call reads all providers again and overwrites
   * the fields.
   */
  @Override
  public void injectMembers(SupportPromptHandler instance) {
    // Each provider is read just before its field is written, so a provider that throws leaves the
    // earlier fields set and the later ones untouched.
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectApi(instance, apiProvider.get());
    injectCallFeature(instance, callFeatureProvider.get());
    // The Context comes from whatever Context binding the graph has; nothing here picks an
    // activity or application context.
    injectContext(instance, contextProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectLocationDataProvider(instance, locationDataProviderProvider.get());
    injectTextProvider(instance, textProviderProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    // Remote configuration is written last, after every other field is set.
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * Each static injector writes one field with no null check, so a null argument is stored as is.
   */
  public static void injectActivityAccessor(SupportPromptHandler instance, ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectApi(SupportPromptHandler instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectCallFeature(SupportPromptHandler instance, CallFeature callFeature) {
    instance.callFeature = callFeature;
  }

  public static void injectContext(SupportPromptHandler instance, Context context) {
    // Direct assignment means the field must be visible to this package, as with all fields set
    // here.
    instance.context = context;
  }

  public static void injectCurrentUserViewModel(SupportPromptHandler instance, CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }

  public static void injectLocationDataProvider(SupportPromptHandler instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectTextProvider(SupportPromptHandler instance, TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectTrackingManager(SupportPromptHandler instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectAnalytics(SupportPromptHandler instance, AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(SupportPromptHandler instance, CustomerConfiguration remoteConfig) {
    // The CustomerConfiguration value lands in the field named remoteConfig.
    instance.remoteConfig = remoteConfig;
  }
}
