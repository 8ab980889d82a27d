/*
 * Fills the five @Inject fields of UserVerificationBannerView from providers. A component builds
 * this injector through create, with one provider per dependency. injectMembers asks each provider
 * for a value once per call and stores it through the matching static method. The static methods
 * assign the view's protected fields directly, which works because this class is in the same
 * package.
 */
package app.view;

import android.content.SharedPreferences;

import app.ActivityAccessor;
import app.global.CurrentUserViewModel;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class UserVerificationBannerView_MembersInjector implements MembersInjector<UserVerificationBannerView> {
  private final Provider<EventBus> busProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  public UserVerificationBannerView_MembersInjector(Provider<EventBus> busProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider) {
    this.busProvider = busProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
  }

  /**
   * Only forwards its providers to the constructor; the argument order must match the
   * constructor's.
   */
  public static MembersInjector<UserVerificationBannerView> create(
      Provider<EventBus> busProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider) {
    return new UserVerificationBannerView_MembersInjector(busProvider, sharedPreferencesProvider, activityAccessorProvider, remoteConfigProvider, currentUserViewModelProvider);
  }

  /**
   * Each call fetches values from the providers again, so whether the view gets shared or new
   * instances depends on how each provider is scoped. Call order does not matter, since each call
   * sets a separate field.
   */
  @Override
  public void injectMembers(UserVerificationBannerView instance) {
    injectBus(instance, busProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
  }

  /**
   * These static setters let a caller inject one field from a value it already holds, without
   * going through a provider.
   */
  public static void injectBus(UserVerificationBannerView instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectSharedPreferences(UserVerificationBannerView instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectActivityAccessor(UserVerificationBannerView instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectRemoteConfig(UserVerificationBannerView instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectCurrentUserViewModel(UserVerificationBannerView instance,
      CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }
}
