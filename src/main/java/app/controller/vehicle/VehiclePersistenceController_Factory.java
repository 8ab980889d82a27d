/*
 * Dagger Factory that builds a VehiclePersistenceController backed by SharedPreferences.
 */
package app.controller.vehicle;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehiclePersistenceController_Factory implements Factory<VehiclePersistenceController> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public VehiclePersistenceController_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public VehiclePersistenceController get() {
    // SharedPreferences is resolved from the provider on each call, so every controller gets
    // whatever instance the provider supplies, possibly the same shared store.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static VehiclePersistenceController_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new VehiclePersistenceController_Factory(sharedPreferencesProvider);
  }

  /**
   * Static shortcut for building the controller directly from a SharedPreferences.
   */
  public static VehiclePersistenceController newInstance(SharedPreferences sharedPreferences) {
    return new VehiclePersistenceController(sharedPreferences);
  }
}
