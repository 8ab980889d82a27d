/*
 * Fetches vehicles from the fleet API and returns them as one-shot Rx results of VehicleDTO
 * objects. Area queries zip the vehicle request with the vehicle types request, merge both
 * statuses, pass the types to the injected persistence controller and map the vehicles to DTOs.
 * Lookups by id forward the request flags and wrap the returned data.
 */
package app.controller.vehicle

import androidx.lifecycle.LiveData
import app.vehicle.dto.VehicleDTO
import app.vehicle.dto.VehicleTypeDTO
import com.google.android.gms.maps.model.LatLngBounds
import com.sysarel.businesscomponents.extension.flatMap
import com.sysarel.businesscomponents.extension.map
import com.sysarel.businesscomponents.extension.toSingle
import com.sysarel.businesscomponents.extension.zip
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.BoundsCoordinate
import com.sysarel.fleetapi.model.Coordinate
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.VehicleType
import io.reactivex.Single
import javax.inject.Inject

class VehicleController @Inject constructor(private val fleetAPI: FleetAPI,
                                            private val vehicleTypesPersistenceController: PersistenceController<VehicleTypeDTO>) {

    private fun getVehicleTypes() : LiveData<Resource<List<VehicleType>>> {
            return fleetAPI.vehicleType.getVehicleTypes()
    }

    /**
     * Bounds travel as southwest and northeast corners in text form; a null vehicleId is passed
     * through unchanged.
     */
    @JvmOverloads
    fun getVehicles(latLngBounds: LatLngBounds, vehicleId: Long? = null) : Single<List<VehicleDTO>> {
        return fleetAPI.vehicle
                .getVehicles(BoundsCoordinate(
                        Coordinate(
                                latLngBounds.southwest.latitude.toString(),
                                latLngBounds.southwest.longitude.toString()),
                        Coordinate(
                                latLngBounds.northeast.latitude.toString(),
                                latLngBounds.northeast.longitude.toString())),
                        vehicleId)
                .zip(getVehicleTypes())
                .map {
                    // Starts as SUCCESS; each non-success Resource seen below overwrites it, and
                    // the error is kept only for ERROR, so vehicles SUCCESS with types ERROR(e)
                    // yields Resource.error(e, vehicles).
                    var status: Resource.Status = Resource.Status.SUCCESS
                    var error: Any? = null
                    it.flatMap { vehicles ->
                        (vehicles as? Resource<*>)?.let {
                            if (it.status != Resource.Status.SUCCESS) {
                                status = it.status
                                if (it.status == Resource.Status.ERROR) {
                                    error = it.error
                                }
                            }
                        }
                    }
                    // Type DTOs go to saveAllEntities on every emission, even when the merged
                    // status is not SUCCESS.
                    val vehicleTypes = it.second.data?.map { VehicleTypeDTO(it) }
                    vehicleTypes?.let { vehicleTypesPersistenceController.saveAllEntities(it) }
                    val vehicles = it.first.data?.map { VehicleDTO(it) }
                    // The merged status picks the Resource wrapper; the vehicle list is attached
                    // in all three cases and may be null.
                    when (status) {
                        Resource.Status.SUCCESS -> Resource.success(vehicles)
                        Resource.Status.ERROR -> Resource.error(error, vehicles)
                        Resource.Status.LOADING -> Resource.loading(vehicles)
                    }
                }
                .toSingle()
                .flatMap {
                    // Only the data list reaches callers; status and error are dropped once the
                    // Resource leaves toSingle.
                    Single.just(it.data)
                }
    }

    /**
     * Both flags default to false through VehicleRequestParams; the result is the API data wrapped
     * in a VehicleDTO.
     */
    @JvmOverloads
    fun getVehicleById(id: Long, vehicleRequestParams: VehicleRequestParams = VehicleRequestParams()) : Single<VehicleDTO> {
        return fleetAPI.vehicle
                .getVehicleById(id, vehicleRequestParams.includeFleetAddons, vehicleRequestParams.forceRefresh)
                .toSingle()
                .map {
                    VehicleDTO(it.data)
                }
    }


    data class VehicleRequestParams(val includeFleetAddons: Boolean = false,
                                    val forceRefresh: Boolean = false)

}
