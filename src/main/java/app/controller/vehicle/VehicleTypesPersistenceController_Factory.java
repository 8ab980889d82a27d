/*
 * Dagger Factory creating VehicleTypesPersistenceController instances backed by SharedPreferences.
 */
package app.controller.vehicle;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleTypesPersistenceController_Factory implements Factory<VehicleTypesPersistenceController> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public VehicleTypesPersistenceController_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public VehicleTypesPersistenceController get() {
    // A new controller is created per get(); whether they share storage depends on the
    // SharedPreferences the provider returns.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static VehicleTypesPersistenceController_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new VehicleTypesPersistenceController_Factory(sharedPreferencesProvider);
  }

  /**
   * Builds the controller directly, skipping the Provider, for wiring code that already holds the
   * preferences.
   */
  public static VehicleTypesPersistenceController newInstance(SharedPreferences sharedPreferences) {
    return new VehicleTypesPersistenceController(sharedPreferences);
  }
}
