/*
 * Declares the Retrofit GET directions call; callers passing only coordinates get walking routes
 * with steps included.
 */
package com.sysarel.directionsapi.service

import com.sysarel.directionsapi.model.Directions

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface DirectionsService {

    @GET("directions")
    fun getDirections(
        @Query("coordinates") coordinates: String,
        @Query("type") type: String = "walking",
        @Query("steps") steps: Boolean = true
    ): Single<Directions>
}
