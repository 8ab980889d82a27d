/*
 * Dagger members injector for the terms sheet. It holds one provider per injected field, and
 * injectMembers draws a value from each and writes it straight into the instance's protected
 * fields. Each static inject method sets one field and can be called on its own, and create is a
 * factory matching the constructor. Every call to injectMembers asks each provider again, so
 * whether instances are shared depends on the providers' scope.
 */
package app.bottomsheet;

import android.content.Context;

import app.ActivityAccessor;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomSheetTermsOfService_MembersInjector implements MembersInjector<BottomSheetTermsOfService> {
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BottomSheetManager> bottomSheetManagerProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<FleetAPI> apiProvider;

  public BottomSheetTermsOfService_MembersInjector(Provider<ActivityAccessor> activityAccessorProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<LocationDataProvider> locationDataProvider, Provider<Context> contextProvider,
      Provider<BottomSheetManager> bottomSheetManagerProvider,
      Provider<TextProvider> textProvider, Provider<FleetAPI> apiProvider) {
    this.activityAccessorProvider = activityAccessorProvider;
    this.userDataProvider = userDataProvider;
    this.locationDataProvider = locationDataProvider;
    this.contextProvider = contextProvider;
    this.bottomSheetManagerProvider = bottomSheetManagerProvider;
    this.textProvider = textProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Static factory taking the same seven providers, in the same order, as the constructor.
   */
  public static MembersInjector<BottomSheetTermsOfService> create(
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<LocationDataProvider> locationDataProvider, Provider<Context> contextProvider,
      Provider<BottomSheetManager> bottomSheetManagerProvider,
      Provider<TextProvider> textProvider, Provider<FleetAPI> apiProvider) {
    return new BottomSheetTermsOfService_MembersInjector(activityAccessorProvider, userDataProvider, locationDataProvider, contextProvider, bottomSheetManagerProvider, textProvider, apiProvider);
  }

  @Override
  public void injectMembers(BottomSheetTermsOfService instance) {
    // Each field is assigned directly, so the sheet's fields must stay non-private and non-final
    // for this to compile.
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectContext(instance, contextProvider.get());
    injectBottomSheetManager(instance, bottomSheetManagerProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Writes one field without touching the others, so a caller can set a single dependency.
   */
  public static void injectActivityAccessor(BottomSheetTermsOfService instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectUserDataProvider(BottomSheetTermsOfService instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectLocationDataProvider(BottomSheetTermsOfService instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  /**
   * The sheet uses this field only in onDestroy to clear the Glide load; getContentView uses its
   * own context parameter.
   */
  public static void injectContext(BottomSheetTermsOfService instance, Context context) {
    instance.context = context;
  }

  public static void injectBottomSheetManager(BottomSheetTermsOfService instance,
      BottomSheetManager bottomSheetManager) {
    instance.bottomSheetManager = bottomSheetManager;
  }

  public static void injectTextProvider(BottomSheetTermsOfService instance,
      TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  /**
   * Sets the client whose terms endpoint the accept button calls.
   */
  public static void injectApi(BottomSheetTermsOfService instance, FleetAPI api) {
    instance.api = api;
  }
}
