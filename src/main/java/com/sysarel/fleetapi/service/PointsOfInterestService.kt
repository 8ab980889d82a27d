package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.PointOfInterest

import io.reactivex.Single

import retrofit2.http.GET

/**
 * Service to access Points of Interest endpoints
 */
interface PointsOfInterestService {

    /**
     * Absolute v3.02 path with a bare list result.
     */
    @GET("/api/prod/v3.02/pointsOfInterest")
    fun getPointsOfInterest(): Single<List<PointOfInterest>>

}
