/*
 * Creates a PrivacySettingsHandler with the no-argument constructor through newInstance, then sets
 * its api field through PrivacySettingsHandler_MembersInjector.injectApi, with a new provider
 * lookup on each get.
 */
package app.handler;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PrivacySettingsHandler; the constructor takes nothing, and get() injects the
 * FleetAPI field after building.
 */
public final class PrivacySettingsHandler_Factory implements Factory<PrivacySettingsHandler> {
  private final Provider<FleetAPI> apiProvider;

  public PrivacySettingsHandler_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PrivacySettingsHandler get() {
    PrivacySettingsHandler instance = newInstance();
    // Until this call the new instance has no api set.
    PrivacySettingsHandler_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static PrivacySettingsHandler_Factory create(Provider<FleetAPI> apiProvider) {
    return new PrivacySettingsHandler_Factory(apiProvider);
  }

  public static PrivacySettingsHandler newInstance() {
    // Kept separate from get so that an instance can be built without touching the provider.
    return new PrivacySettingsHandler();
  }
}
