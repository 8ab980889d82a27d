/*
 * Dagger Factory building a VehicleController from two dependencies, a FleetAPI and a persistence
 * controller for vehicle types. Both Providers are stored at construction and resolved only when
 * get() runs, then passed to the constructor in that same order through newInstance.
 */
package app.controller.vehicle;

import app.vehicle.dto.VehicleTypeDTO;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleController_Factory implements Factory<VehicleController> {
  private final Provider<FleetAPI> fleetAPIProvider;

  /**
   * Typed to VehicleTypeDTO, so only a persistence controller for vehicle types fits here.
   */
  private final Provider<PersistenceController<VehicleTypeDTO>> vehicleTypesPersistenceControllerProvider;

  public VehicleController_Factory(Provider<FleetAPI> fleetAPIProvider,
      Provider<PersistenceController<VehicleTypeDTO>> vehicleTypesPersistenceControllerProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
    this.vehicleTypesPersistenceControllerProvider = vehicleTypesPersistenceControllerProvider;
  }

  @Override
  public VehicleController get() {
    // The FleetAPI is resolved before the persistence controller; each get() builds a new
    // VehicleController.
    return newInstance(fleetAPIProvider.get(), vehicleTypesPersistenceControllerProvider.get());
  }

  public static VehicleController_Factory create(Provider<FleetAPI> fleetAPIProvider,
      Provider<PersistenceController<VehicleTypeDTO>> vehicleTypesPersistenceControllerProvider) {
    return new VehicleController_Factory(fleetAPIProvider, vehicleTypesPersistenceControllerProvider);
  }

  public static VehicleController newInstance(FleetAPI fleetAPI,
      PersistenceController<VehicleTypeDTO> vehicleTypesPersistenceController) {
    return new VehicleController(fleetAPI, vehicleTypesPersistenceController);
  }
}
