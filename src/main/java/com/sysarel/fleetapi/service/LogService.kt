/*
 * Declares the call that posts a position log event to the absolute log path. It receives a
 * DefaultV3Response rather than a BaseResponse wrapper.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.base.DefaultV3Response
import com.sysarel.fleetapi.model.tracking.LogEvent
import com.sysarel.fleetapi.model.tracking.LogPositionData

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Service to access Log endpoints
 */
interface LogService {

    @POST("/api/prod/v3.02/log")
    fun sendLogPositionEvent(@Body event: LogEvent<LogPositionData>): Single<DefaultV3Response>

}
