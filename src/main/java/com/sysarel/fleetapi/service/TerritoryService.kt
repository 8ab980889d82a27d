/*
 * Declares two absolute-path territory fetches, one for all territories and one for incentive
 * territories. Each returns a plain list in an RxJava Single.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Territory

import io.reactivex.Single

import retrofit2.http.GET

/**
 * Service to access Territory endpoints
 */
interface TerritoryService {

    @GET("/api/prod/v3.02/territories/all")
    fun getTerritories(): Single<List<Territory>>

    @GET("/api/prod/v3.02/territories/incentive")
    fun getIncentiveTerritories(): Single<List<Territory>>
}
