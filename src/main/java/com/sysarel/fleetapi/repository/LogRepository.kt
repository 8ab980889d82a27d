/*
 * Sends position log events through LogService, returning the Single after subscribeOnIO.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.base.DefaultV3Response
import com.sysarel.fleetapi.model.tracking.LogEvent
import com.sysarel.fleetapi.model.tracking.LogPositionData
import com.sysarel.fleetapi.service.LogService
import io.reactivex.Single
import javax.inject.Inject

class LogRepository @Inject constructor(
    private val service: LogService
) {
    companion object {
        /**
         * Event name sent with every app-open log.
         */
        const val EVENT_APP_OPEN = "appOpen"
    }

    /**
     * Wraps lat, lon and userId in LogPositionData under the appOpen event. userId may stay null
     * and is passed on unchanged.
     */
    fun trackAppOpen(lat: Double, lon: Double, userId: Long? = null): Single<DefaultV3Response> =
        service.sendLogPositionEvent(LogEvent(EVENT_APP_OPEN, LogPositionData(lat, lon, userId)))
            .subscribeOnIO()
}
