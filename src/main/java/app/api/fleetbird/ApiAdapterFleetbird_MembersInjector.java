/*
 * Assigns the six injected fields of ApiAdapterFleetbird, taking each value from its own Provider.
 * injectMembers asks every provider for a value and writes it straight into the matching protected
 * field, in declaration order. The static inject methods each set a single field on a given
 * instance, so callers can fill fields one at a time. Providers are kept for the injector's
 * lifetime and queried again on every injectMembers call.
 */
package app.api.fleetbird;

import app.controller.vehicle.PersistenceController;
import app.controller.vehicle.VehicleController;
import app.calrenor.CalreNorManager;
import app.vehicle.dto.VehicleTypeDTO;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.persistence.dao.VehicleDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiAdapterFleetbird_MembersInjector implements MembersInjector<ApiAdapterFleetbird> {
    private final Provider<CalreNorManager> calreNorManagerProvider;

    private final Provider<FleetAPI> fleetApiProvider;

    private final Provider<VehicleController> vehicleControllerProvider;

    private final Provider<PersistenceController<VehicleTypeDTO>> vehicleTypePersistenceControllerProvider;

    private final Provider<VehicleDao> vehicleDaoProvider;

    private final Provider<FleetbirdRequests> requestsProvider;

    /**
     * Only stores the providers; no value is resolved until injectMembers runs.
     */
    public ApiAdapterFleetbird_MembersInjector(Provider<CalreNorManager> calreNorManagerProvider, Provider<FleetAPI> fleetApiProvider, Provider<VehicleController> vehicleControllerProvider, Provider<PersistenceController<VehicleTypeDTO>> vehicleTypePersistenceControllerProvider, Provider<VehicleDao> vehicleDaoProvider, Provider<FleetbirdRequests> requestsProvider) {
        this.calreNorManagerProvider = calreNorManagerProvider;
        this.fleetApiProvider = fleetApiProvider;
        this.vehicleControllerProvider = vehicleControllerProvider;
        this.vehicleTypePersistenceControllerProvider = vehicleTypePersistenceControllerProvider;
        this.vehicleDaoProvider = vehicleDaoProvider;
        this.requestsProvider = requestsProvider;
    }

    /**
     * Factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<ApiAdapterFleetbird> create(Provider<CalreNorManager> calreNorManagerProvider, Provider<FleetAPI> fleetApiProvider, Provider<VehicleController> vehicleControllerProvider, Provider<PersistenceController<VehicleTypeDTO>> vehicleTypePersistenceControllerProvider, Provider<VehicleDao> vehicleDaoProvider, Provider<FleetbirdRequests> requestsProvider) {
        return new ApiAdapterFleetbird_MembersInjector(calreNorManagerProvider, fleetApiProvider, vehicleControllerProvider, vehicleTypePersistenceControllerProvider, vehicleDaoProvider, requestsProvider);
    }

    @Override
    public void injectMembers(ApiAdapterFleetbird instance) {
        // Each get() runs once per injection, in this order, so if a provider throws, the fields
        // after it keep their previous values.
        injectCalreNorManager(instance, calreNorManagerProvider.get());
        injectFleetApi(instance, fleetApiProvider.get());
        injectVehicleController(instance, vehicleControllerProvider.get());
        injectVehicleTypePersistenceController(instance, vehicleTypePersistenceControllerProvider.get());
        injectVehicleDao(instance, vehicleDaoProvider.get());
        injectRequests(instance, requestsProvider.get());
    }

    public static void injectCalreNorManager(ApiAdapterFleetbird instance, CalreNorManager calreNorManager) {
        instance.calreNorManager = calreNorManager;
    }

    public static void injectFleetApi(ApiAdapterFleetbird instance, FleetAPI fleetApi) {
        instance.fleetApi = fleetApi;
    }

    public static void injectVehicleController(ApiAdapterFleetbird instance, VehicleController vehicleController) {
        instance.vehicleController = vehicleController;
    }

    public static void injectVehicleTypePersistenceController(ApiAdapterFleetbird instance, PersistenceController<VehicleTypeDTO> vehicleTypePersistenceController) {
        instance.vehicleTypePersistenceController = vehicleTypePersistenceController;
    }

    public static void injectVehicleDao(ApiAdapterFleetbird instance, VehicleDao vehicleDao) {
        instance.vehicleDao = vehicleDao;
    }

    /**
     * Accepts Object and casts, so an argument that is not a FleetbirdRequests throws
     * ClassCastException, while null passes the cast and leaves the field null.
     */
    public static void injectRequests(ApiAdapterFleetbird instance, Object requests) {
        instance.requests = (FleetbirdRequests) requests;
    }
}
