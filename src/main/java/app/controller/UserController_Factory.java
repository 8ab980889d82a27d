/*
 * Dagger Factory building a UserController around a FleetAPI.
 */
package app.controller;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserController_Factory implements Factory<UserController> {
  private final Provider<FleetAPI> apiProvider;

  public UserController_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UserController get() {
    // The FleetAPI is looked up lazily, at get() time rather than at construction, and a new
    // controller is returned each time.
    return newInstance(apiProvider.get());
  }

  public static UserController_Factory create(Provider<FleetAPI> apiProvider) {
    return new UserController_Factory(apiProvider);
  }

  public static UserController newInstance(FleetAPI api) {
    return new UserController(api);
  }
}
