/*
 * Puts a FleetAPI into a PrivacySettingsHandler's api field. injectMembers reads the provider on
 * each call and delegates to injectApi, which PrivacySettingsHandler_Factory also calls right
 * after building an instance.
 */
package app.handler;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the handler's FleetAPI.
 */
public final class PrivacySettingsHandler_MembersInjector implements MembersInjector<PrivacySettingsHandler> {
  private final Provider<FleetAPI> apiProvider;

  public PrivacySettingsHandler_MembersInjector(
      Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PrivacySettingsHandler> create(
      Provider<FleetAPI> apiProvider) {
    return new PrivacySettingsHandler_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PrivacySettingsHandler instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(PrivacySettingsHandler instance, FleetAPI api) {
    // Writes the field directly, so it must be visible to this package.
    instance.api = api;
  }
}
