package app.api;

import app.handler.DamageReportHandler;
import app.vehicle.VehicleBase;
import app.vehicle.VehicleTypeBase;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.model.Territory;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * A generic interface for API implementations to call on Sync tasks and other services
 */
public interface ApiAdapter {

    /**
     * Identifier of the default vehicle type.
     */
    long VEHICLE_TYPE_DEFAULT = -2;

    /**
     * Marker interface for requested options.
     */
    interface RequestOption {
    }

    /**
     * Ignore any cached data.
     */
    class RequestOptionForceRefresh implements RequestOption {
    }

    /**
     * Fetch add-ons if any.
     */
    class RequestOptionFleetAddons implements RequestOption {
    }

    /**
     * Callback for vehicle fetching.
     */
    interface OnFetchVehicle {

        /**
         * Called once vehicle is fetched and is ready to be used.
         */
        void onFetch(VehicleBase vehicleBase);
    }

    /**
     * Identifies a database by its file path.
     */
    class DatabaseIdentifier {
        /**
         * Path of the database file, fixed at construction.
         */
        public final String filePath;

        public DatabaseIdentifier(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * Select given vehicle to start updating its values with detail data.
     */
    void selectVehicle(VehicleBase vehicle);

    /**
     * If any vehicle is selected.
     */
    VehicleBase getSelectedVehicle();

    /**
     * De-select any selected vehicle.
     */
    void deselectAllVehicles();

    /**
     * Listener for any updates on detail data for selected vehicle.
     */
    PublishSubject<VehicleBase> onSelectedVehicleUpdate();

    /**
     * Save a {@link VehicleBase} object locally.
     */
    void save(VehicleBase vehicle);

    /**
     * Grab all territories.
     */
    Observable<List<Territory>> getTerritories();

    /**
     * Fetch vehicle by given id.
     */
    void getVehicle(long id, OnFetchVehicle listener);

    /**
     * Looks up a vehicle type by id; VEHICLE_TYPE_DEFAULT can be passed as an id, though whether
     * it resolves is up to the implementation.
     */
    VehicleTypeBase getVehicleType(long id);

    /**
     * Emits true only if the report was accepted; the FleetAPI instance is passed in per call
     * rather than held by the adapter.
     */
    Observable<Boolean> sendDamageReport(DamageReportHandler damageReportHandler, FleetAPI fleetAPI);
}
