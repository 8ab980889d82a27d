/*
 * Declares the Retrofit endpoints for reading vehicles: one vehicle by id, all vehicles inside a
 * map rectangle, and the vehicles nearest a point. Each call is a suspend function returning the
 * raw Response, so callers check the HTTP status themselves.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Vehicle
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VehicleService : BaseService {

    @GET("/api/prod/v3.02/cars/{vehicleId}")
    suspend fun getVehicleById(
            @Path("vehicleId") vehicleId: Long,
            @Query("includeFleetAddons") includeFleetAddons: Boolean,
            @Query("forceRefresh") forceRefresh: Boolean
    ): Response<Vehicle>

    /**
     * Coordinates go out as strings, with lat1/lon1 taking the upper-right corner and lat2/lon2
     * the lower-left corner.
     */
    @GET("/api/prod/v3.02/map/cars")
    suspend fun getVehicles(
            @Query("lat1") rightUpperLatitude: String,
            @Query("lon1") rightUpperLongitude: String,
            @Query("lat2") leftLowerLatitude: String,
            @Query("lon2") leftLowerLongitude: String
    ): Response<List<Vehicle>>

    @GET("/api/prod/v3.02/cars")
    suspend fun getNearestVehicles(
            @Query("lat") latitude: String,
            @Query("lon") longitude: String
    ): Response<List<Vehicle>>

}
