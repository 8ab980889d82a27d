/*
 * Fills the seven injected fields of TrackingManager from Dagger Providers. create and the
 * constructor only store the providers. injectMembers calls get() on each one once per call and
 * assigns the result through the static inject methods, which can also be called directly to set a
 * single field. It sits in TrackingManager's package because the fields are protected and are
 * written here directly.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.global.LocationDataProvider;
import app.handler.TrackingHandler;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each provider is held for the injector's whole life and is queried again on every injectMembers
 * call.
 */
public final class TrackingManager_MembersInjector implements MembersInjector<TrackingManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<TrackingHandler> handlerProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public TrackingManager_MembersInjector(Provider<Context> contextProvider,
      Provider<Application> applicationProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TrackingHandler> handlerProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
    this.locationProvider = locationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.handlerProvider = handlerProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  /**
   * Static factory that gives the same result as calling the constructor directly.
   */
  public static MembersInjector<TrackingManager> create(Provider<Context> contextProvider,
      Provider<Application> applicationProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TrackingHandler> handlerProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new TrackingManager_MembersInjector(contextProvider, applicationProvider,
        locationProvider, sharedPreferencesProvider, analyticsWrapperProvider, handlerProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(TrackingManager instance) {
    // TrackingManager's constructor reads sharedPreferences, context, application,
    // analyticsWrapper and firebaseAnalytics just after injection, so all of these must be set by
    // the time this method returns.
    injectContext(instance, contextProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null from a provider is stored as null.
   */
  public static void injectContext(TrackingManager instance, Context context) {
    instance.context = context;
  }

  public static void injectApplication(TrackingManager instance, Application application) {
    instance.application = application;
  }

  public static void injectLocationProvider(TrackingManager instance,
      LocationDataProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectSharedPreferences(TrackingManager instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsWrapper(TrackingManager instance,
      AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }

  public static void injectHandler(TrackingManager instance, TrackingHandler handler) {
    instance.handler = handler;
  }

  public static void injectFirebaseAnalytics(TrackingManager instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
