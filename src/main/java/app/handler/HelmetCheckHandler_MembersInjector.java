/*
 * Puts a FleetAPI into a HelmetCheckHandler's api field. injectMembers takes a new value from the
 * provider on each call and passes it to injectApi, which can also be called directly with a ready
 * instance.
 */
package app.handler;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the handler's FleetAPI.
 */
public final class HelmetCheckHandler_MembersInjector implements MembersInjector<HelmetCheckHandler> {
  private final Provider<FleetAPI> apiProvider;

  public HelmetCheckHandler_MembersInjector(
      Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<HelmetCheckHandler> create(
      Provider<FleetAPI> apiProvider) {
    return new HelmetCheckHandler_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(HelmetCheckHandler instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(HelmetCheckHandler instance, FleetAPI api) {
    // Direct field access means api must be visible to this class, not private.
    instance.api = api;
  }
}
