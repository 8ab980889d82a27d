/*
 * Serves vehicle lists and single vehicles by handing performGetOperation three steps per request:
 * a query on the VehicleDao, a call to VehicleRemoteDataSource, and a step that writes the remote
 * result into the DAO. The methods share one dispatcher, passed along with those steps.
 */
package com.sysarel.fleetapi.repository.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.sysarel.fleetapi.model.BoundsCoordinate
import com.sysarel.fleetapi.model.Coordinate
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.persistence.performGetOperation
import com.sysarel.fleetapi.persistence.dao.VehicleDao
import com.sysarel.fleetapi.repository.base.BaseRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class VehicleRepository @Inject constructor(
    private val remote: VehicleRemoteDataSource,
    internal val local: VehicleDao
) : BaseRepository<Vehicle>(remote, local) {

    /**
     * Read at each call, so reassigning it affects only later requests.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The save step passes deleteAndInsert only vehicles whose locationId is non-null.
     */
    fun getVehicles(
        boundsCoordinate: BoundsCoordinate,
        vehicleId: Long? = null
    ): LiveData<Resource<List<Vehicle>>> = performGetOperation(
        databaseQuery = {
            if (vehicleId == null) local.getAll() else Transformations.map(local.getAll()) {
                // Matches on carId: for vehicleId 7 and stored carIds 3, 7, 7, two vehicles
                // remain.
                it.filter { it.carId == vehicleId }
            }
        },
        networkCall = {
            remote.getVehicles(boundsCoordinate)
        },
        saveCallResult = {
            local.deleteAndInsert(it.filter { it.locationId != null })
        },
        dispatcher = dispatcher
    )

    /**
     * The query reads local.getAll() with no coordinate filter, and results go to save instead of
     * deleteAndInsert.
     */
    fun getNearestVehicles(
        coordinate: Coordinate
    ): LiveData<Resource<List<Vehicle>>> = performGetOperation(
        databaseQuery = {
            local.getAll()
        },
        networkCall = {
            remote.getNearestVehicles(coordinate)
        },
        saveCallResult = {
            local.save(it)
        },
        dispatcher = dispatcher
    )

    /**
     * includeFleetAddons and forceRefresh reach only the remote call; the local query uses id
     * alone.
     */
    fun getVehicleById(
        id: Long,
        includeFleetAddons: Boolean = true,
        forceRefresh: Boolean = true
    ): LiveData<Resource<Vehicle>> = performGetOperation(
        databaseQuery = {
            local.getById(id)
        },
        networkCall = {
            remote.getVehicleById(id, includeFleetAddons, forceRefresh)
        },
        saveCallResult = {
            local.save(it)
        },
        dispatcher = dispatcher
    )
}
