/*
 * Fetches vehicles from VehicleService for the map, for a point, or by id. Each call runs through
 * BaseRemoteDataSource.getResult, which hands the service's answer back to the caller as a
 * Resource, so the results come in one wrapper type.
 */
package com.sysarel.fleetapi.repository.vehicle

import com.sysarel.fleetapi.model.BoundsCoordinate
import com.sysarel.fleetapi.model.Coordinate
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.repository.base.BaseRemoteDataSource
import com.sysarel.fleetapi.service.VehicleService

import javax.inject.Inject

class VehicleRemoteDataSource @Inject constructor(private val service: VehicleService) :
    BaseRemoteDataSource() {

    /**
     * The service takes the upper right corner first, then the lower left one.
     */
    suspend fun getVehicles(bounds: BoundsCoordinate): Resource<List<Vehicle>> = getResult {
        service.getVehicles(
            bounds.northeast.latitude,
            bounds.northeast.longitude,
            bounds.southwest.latitude,
            bounds.southwest.longitude
        )
    }

    suspend fun getNearestVehicles(coordinate: Coordinate): Resource<List<Vehicle>> = getResult {
        // The point is sent as latitude, then longitude.
        service.getNearestVehicles(coordinate.latitude, coordinate.longitude)
    }

    /**
     * Both flags pass unchanged to the service and have no defaults here, so each caller must
     * choose them.
     */
    suspend fun getVehicleById(
        id: Long,
        includeFleetAddons: Boolean,
        forceRefresh: Boolean
    ): Resource<Vehicle> = getResult { service.getVehicleById(id, includeFleetAddons, forceRefresh) }
}
