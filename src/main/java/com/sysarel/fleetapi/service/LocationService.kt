/*
 * Declares the locations fetch. Its path starts with a slash, so Retrofit ignores any path in the
 * base URL.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Location

import io.reactivex.Single

import retrofit2.http.GET

/**
 * Service to access Location endpoints
 */
interface LocationService {

    @GET("/api/prod/v3.02/locations")
    fun getLocations(): Single<List<Location>>
}
