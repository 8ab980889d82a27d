/*
 * Fetches notifications and sends helmet check results through NotificationService, returning each
 * Single after subscribeOnIO.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.HelmetCheckResponse
import com.sysarel.fleetapi.model.ServiceNotification
import com.sysarel.fleetapi.service.NotificationService
import io.reactivex.Single
import javax.inject.Inject

class NotificationRepository @Inject constructor(
    private val service: NotificationService
) {
    /**
     * Type tag written into every HelmetCheckBody this class sends.
     */
    private companion object {
        @Deprecated("")
        private const val HELMET_CHECK_TYPE = "helmetCheck"
    }

    fun getNotifications(): Single<List<ServiceNotification>> = service.getNotifications()
        .subscribeOnIO()

    /**
     * If result is omitted, the body carries false. The type field is always HELMET_CHECK_TYPE.
     */
    fun sendHelmetCheck(reservationId: Long, result: Boolean = false): Single<HelmetCheckResponse> =
        service.sendHelmetCheck(HelmetCheckBody(HELMET_CHECK_TYPE, result, reservationId))
            .subscribeOnIO()
}
