/*
 * Declares one Retrofit suspend call that fetches the list of vehicle types as a raw Response.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.VehicleType
import retrofit2.Response
import retrofit2.http.GET

interface VehicleTypeService : BaseService {

    @GET("/api/prod/v3.02/cars/types")
    suspend fun getVehicleTypes(): Response<List<VehicleType>>

}
