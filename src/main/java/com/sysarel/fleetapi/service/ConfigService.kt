/*
 * Declares the suspending config fetch, which returns the raw Retrofit Response so callers can
 * check the HTTP status before reading the body.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.model.config.FleetConfig

import retrofit2.Response
import retrofit2.http.GET

/**
 * Service to access Config endpoints
 */
interface ConfigService {

    @GET("config")
    suspend fun getConfig(): Response<BaseResponse<FleetConfig>>
}
