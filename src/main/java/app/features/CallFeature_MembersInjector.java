/*
 * Fills the six @Inject fields of CallFeature from Dagger providers. The constructor or create
 * stores one Provider per dependency without resolving it. injectMembers then asks each provider
 * for an instance and assigns it through the matching static inject method, in the order the
 * fields are declared. The static methods write the protected fields directly, which works because
 * this class is in CallFeature's package.
 */
package app.features;

import android.content.Context;

import app.ActivityAccessor;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of an already constructed CallFeature rather than creating one.
 */
public final class CallFeature_MembersInjector implements MembersInjector<CallFeature> {
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  /**
   * Providers are only stored here; get() is called each time a CallFeature is injected, so
   * whether instances are new or shared depends on the providers.
   */
  public CallFeature_MembersInjector(Provider<ActivityAccessor> activityAccessorProvider,
      Provider<Context> contextProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<LocationDataProvider> locationDataProvider, Provider<TextProvider> textProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    this.activityAccessorProvider = activityAccessorProvider;
    this.contextProvider = contextProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.locationDataProvider = locationDataProvider;
    this.textProvider = textProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them.
   */
  public static MembersInjector<CallFeature> create(
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<LocationDataProvider> locationDataProvider, Provider<TextProvider> textProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    return new CallFeature_MembersInjector(
        activityAccessorProvider,
        contextProvider,
        currentUserViewModelProvider,
        locationDataProvider,
        textProvider,
        remoteConfigProvider);
  }

  @Override
  public void injectMembers(CallFeature instance) {
    // Each provider is asked once per injected instance; if one throws, the fields after it stay
    // unset.
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectContext(instance, contextProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * These public static setters let a single field be assigned without needing the other five
   * providers.
   */
  public static void injectActivityAccessor(CallFeature instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectContext(CallFeature instance, Context context) {
    instance.context = context;
  }

  public static void injectCurrentUserViewModel(CallFeature instance,
      CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }

  public static void injectLocationDataProvider(CallFeature instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectTextProvider(CallFeature instance, TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectRemoteConfig(CallFeature instance, CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
