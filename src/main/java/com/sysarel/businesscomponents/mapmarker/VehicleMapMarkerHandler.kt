/*
 * Fetches the vehicles inside a map area together with the vehicle type list. It compares them
 * with the cached markers and posts the markers to add, move and remove as one VehicleMarkerDTO.
 * redrawVehicleMarkers subscribes to getVehicles, which zips the two LiveData sources and merges
 * their status into one Resource. On success, handleReceiveVehicles runs on dispatcher and posts
 * the diff. cachedMarkers is the state shared across threads, so every method that reads or
 * changes it is @Synchronized. The cache only changes through saveVehicleMarker and
 * deleteVehicleMarker, so markers from one diff must be saved or deleted before the next diff can
 * see them.
 */
package com.sysarel.businesscomponents.mapmarker

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.extension.getFleetError
import com.sysarel.businesscomponents.extension.map
import com.sysarel.businesscomponents.extension.toSingle
import com.sysarel.businesscomponents.extension.zip
import com.sysarel.businesscomponents.mapmarker.model.MarkerData
import com.sysarel.businesscomponents.mapmarker.model.VehicleMarkerDTO
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.businesscomponents.vehicle.VehicleDTO
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.BoundsCoordinate
import com.sysarel.fleetapi.model.Coordinate
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.VehicleType
import com.sysarel.payment.extension.asLiveData
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * This class can be used to redraw vehicles on a map. The class will take care of caching markers
 * from the map, checking out which markers to delete/update/create and re fetching vehicles. It
 * posts an object of [VehicleMarkerDTO] containing markers to create/update/delete which can be
 * applied to the map.
 *
 * Errors of [redrawVehicleMarkers] are reported through its onError callback.
 */
@SuppressLint("CheckResult")
class VehicleMapMarkerHandler @Inject constructor(private val fleetAPI: FleetAPI) {
    /**
     * Written only by handleReceiveVehicles; callers observe it through the read-only
     * vehicleMarkerLiveData.
     */
    private val vehicleMarkerMutableLiveData = SingleLiveEvent<VehicleMarkerDTO>()
    val vehicleMarkerLiveData: LiveData<VehicleMarkerDTO> = vehicleMarkerMutableLiveData.asLiveData()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Markers that are on the map, keyed in practice by vehicle carId; moved entries are changed
     * here in place during a diff.
     */
    private var cachedMarkers = mutableListOf<MarkerData>()
    private val iconHandler = VehicleMapMarkerIconHandler()

    /**
     * The coroutine dispatcher that handleReceiveVehicles runs on; replacing it moves the diff to
     * another thread.
     */
    var dispatcher = Dispatchers.IO

    /**
     * Fetches vehicles in the given [bounds] and after successful fetching redraws markers on the map.
     * The markers will be redrawn based on marker position and vehicle type. The resulting marker
     * changes are posted to [vehicleMarkerLiveData]; errors are passed to [onError].
     */
    fun redrawVehicleMarkers(context: Context,
                             bounds: LatLngBounds,
                             vehicleId: Long? = null,
                             onError: (FleetError) -> Unit = {}): Boolean {
        // Returns the result of CompositeDisposable.add, which is false once destroy has disposed
        // the container; the subscription is then disposed at once.
        return compositeDisposable.add(
                getVehicles(bounds, vehicleId)
                        .subscribe({ resource: Resource<List<VehicleDTO>?> ->
                            resource.handleStatus({ _ ->
                                resource.data?.let { it ->
                                    GlobalScope.launch(dispatcher) {
                                        // Runs on a background thread; this is why the diff is
                                        // posted rather than set.
                                        handleReceiveVehicles(it, context)
                                    }
                                }
                            }, {
                                // onError is only called when a FleetError can be built from the
                                // error payload; otherwise the failure is dropped.
                                it?.getFleetError(context)?.let { onError.invoke(it) }
                            })
                        }, {
                            // A throwable from the Single, as opposed to an ERROR resource, is
                            // always reported with the generic default message.
                            onError.invoke(FleetError(
                                    message = context.getString(R.string.default_error_message)))
                        }))
    }

    @Synchronized
    fun saveVehicleMarker(vehicleMarkerData: MarkerData): Boolean = cachedMarkers.add(vehicleMarkerData)
    @Synchronized
    fun deleteVehicleMarker(vehicleMarkerData: MarkerData) {
        cachedMarkers.remove(vehicleMarkerData)
    }

    /**
     * Returns false when the marker is not cached or has no mapMarker; otherwise it returns the
     * result of that mapMarker's onClick.
     */
    @Synchronized
    fun onMarkerClick(marker: Marker): Boolean {
        return cachedMarkers
            .find { it.marker == marker }
            ?.mapMarker?.onClick() ?: false
    }

    @Synchronized
    fun getVehicle(marker: Marker): VehicleDTO? {
        return cachedMarkers
            .find { it.marker == marker }
            ?.vehicleDTO
    }

    /**
     * After this, later redrawVehicleMarkers calls return false and never post.
     */
    fun destroy() {
        compositeDisposable.dispose()
    }

    @VisibleForTesting
    @Synchronized
    internal fun handleReceiveVehicles(vehicleDTOs: List<VehicleDTO>, context: Context) {
        Log.d("MapMarkerHandler", "Vehicle fetch successful: ${vehicleDTOs.size} vehicles")
        // Holds every fetched carId, including those of inactive or position-less vehicles, so
        // their cached markers are not reported as removed.
        val currentVehicleIds: MutableList<Long> = mutableListOf()

        // A shallow copy: entries found through it are the same objects as in cachedMarkers, so
        // changing their position updates the cache.
        val cachedMarkersTemp = mutableListOf<MarkerData>().apply { addAll(cachedMarkers) }

        val markersNew: MutableList<MarkerData> = mutableListOf()
        val markersMoved: MutableList<MarkerData> = mutableListOf()

        vehicleDTOs.forEach { vehicleDTO ->
            currentVehicleIds.add(vehicleDTO.vehicle.carId)
            if (vehicleDTO.isActive) {
                // A vehicle without a position is skipped; if it is cached, its marker is neither
                // moved nor removed.
                val position = vehicleDTO.position ?: return@forEach
                val markerData: MarkerData? =
                        cachedMarkersTemp.firstOrNull {
                            it.vehicleDTO.vehicle.carId == vehicleDTO.vehicle.carId
                        }
                // Not cached yet, so it is reported as new with marker = null; unless it is saved
                // through saveVehicleMarker, the next fetch reports it as new again.
                if (markerData == null) {
                    val mapMarker = VehicleMapMarker(vehicleDTO)
                    val matchingIcon = iconHandler.getMatchingIcon(vehicleDTO, mapMarker, context)
                    markersNew.add(MarkerData(matchingIcon, marker = null, mapMarker = mapMarker, markerPosition = position,
                            vehicleDTO = vehicleDTO))
                } else if (markerData.markerPosition != vehicleDTO.position) {
                    // Example: a cached position of A that is now B sets the cache entry to B and
                    // lists it as moved; an unchanged position adds nothing.
                    markerData.markerPosition = vehicleDTO.position
                    markersMoved.add(markerData)
                }
            }
        }
        // Cached vehicles that are missing from this fetch, for example after they leave the
        // bounds, are listed for removal but stay in the cache until deleteVehicleMarker is
        // called.
        val removedMarkers = cachedMarkers.filter { it.vehicleDTO.vehicle.carId !in currentVehicleIds }
        vehicleMarkerMutableLiveData.postValue(
                VehicleMarkerDTO(
                        vehicleMarkerDataToAdd = markersNew,
                        vehicleMarkerDataToUpdate = markersMoved,
                        vehicleMarkerDataToRemove = removedMarkers)
        )
    }

    private fun getVehicles(latLngBounds: LatLngBounds, vehicleId: Long?) =
        zip(
            fleetAPI.vehicle.getVehicles(
                BoundsCoordinate(
                    southwest = Coordinate(
                        latLngBounds.southwest.latitude.toString(),
                        latLngBounds.southwest.longitude.toString()
                    ),
                    northeast = Coordinate(
                        latLngBounds.northeast.latitude.toString(),
                        latLngBounds.northeast.longitude.toString()
                    )
                ),
                vehicleId
            ), getVehicleTypes()
        ).map {
            var status: Resource.Status
            var error: Any? = null

            // Merge rule: SUCCESS only if both sources succeed, LOADING if either is loading,
            // otherwise ERROR.
            if (it.first.status == Resource.Status.SUCCESS && it.second.status == Resource.Status.SUCCESS) {
                status = Resource.Status.SUCCESS
                error = null
            } else if (it.first.status == Resource.Status.LOADING || it.second.status == Resource.Status.LOADING) {
                status = Resource.Status.LOADING
            } else {
                error = if (it.first.status == Resource.Status.ERROR) {
                    it.first.error
                } else null
                // When both sources fail, the vehicle-type error replaces the vehicle error; when
                // only vehicles fail, their error is kept.
                error = if (it.second.status == Resource.Status.ERROR) {
                    it.second.error
                } else error
                status = Resource.Status.ERROR
            }

            // Each vehicle gets the type with the matching vehicleTypeId, or null if types are
            // missing or none match; vehicles stay null when the first source has no data.
            val vehicles = it.first.data?.map { vehicle ->
                VehicleDTO(vehicle).also { vehicleDTO ->
                    vehicleDTO.vehicleType = it.second.data?.find { vehicleType ->
                        vehicleType.vehicleTypeId == vehicle.vehicleTypeId
                    }
                }
            }

            // Partial vehicle data travels along with LOADING and ERROR too, but
            // redrawVehicleMarkers only draws on success.
            return@map when (status) {
                Resource.Status.SUCCESS -> Resource.success(vehicles)
                Resource.Status.ERROR -> Resource.error(error, vehicles)
                Resource.Status.LOADING -> Resource.loading(vehicles)
            }
        }.toSingle()

    /**
     * The second source of the zip in getVehicles.
     */
    private fun getVehicleTypes(): LiveData<Resource<List<VehicleType>>> = fleetAPI.vehicleType.getVehicleTypes()
}
