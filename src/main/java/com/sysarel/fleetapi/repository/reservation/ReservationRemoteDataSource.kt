/*
 * Forwards reservation actions and reads to the injected ReservationService. Each action call
 * returns an RxJava Single that goes through subscribeOnIO before being returned. The two reads
 * are suspend functions that run the service call inside the base class's getResult. The class
 * keeps no state beyond the service reference.
 */
package com.sysarel.fleetapi.repository.reservation

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationRequestBody
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.repository.base.BaseRemoteDataSource
import com.sysarel.fleetapi.service.ReservationService

import io.reactivex.Single

import javax.inject.Inject

class ReservationRemoteDataSource @Inject internal constructor(
    private val service: ReservationService
) : BaseRemoteDataSource() {

    /**
     * With a position, the location-taking service overload is called. With null, the overload
     * without a location is used, so no coordinates are sent.
     */
    fun endReservation(
        userId: Long,
        reservationId: Long,
        userPosition: LatLng?
    ): Single<Reservation> = userPosition?.let { location ->
        service.endReservation(userId, reservationId, location).subscribeOnIO()
    } ?: service.endReservation(userId, reservationId).subscribeOnIO()

    fun disableCentralLock(userId: Long, reservationId: Long): Single<Reservation> =
        service.disableCentralLock(userId, reservationId).subscribeOnIO()

    /**
     * The Boolean is wrapped in a Lock before it reaches the service, and setSaddleLock and
     * setTailboxLock do the same.
     */
    fun setCableLock(userId: Long, reservationId: Long, lock: Boolean): Single<Reservation> =
        service.setCableLock(userId, reservationId, Lock(lock)).subscribeOnIO()

    fun setSaddleLock(userId: Long, reservationId: Long, lock: Boolean): Single<Reservation> =
        service.setSaddleLock(userId, reservationId, Lock(lock)).subscribeOnIO()

    fun setTailboxLock(userId: Long, reservationId: Long, lock: Boolean): Single<Reservation> =
        service.setTailboxLock(userId, reservationId, Lock(lock)).subscribeOnIO()

    fun greet(reservationId: Long): Single<Reservation> =
        service.greet(reservationId).subscribeOnIO()

    fun open(
        userId: Long,
        reservationId: Long,
        requestBody: ReservationRequestBody
    ): Single<Reservation> =
        service.open(userId, reservationId, requestBody).subscribeOnIO()

    fun quickRental(requestBody: ReservationRequestBody): Single<Reservation> =
        service.quickRental(requestBody).subscribeOnIO()

    fun requestOtp(reservationId: Long): Single<BaseResponse<Unit>> =
        service.requestOtp(reservationId).subscribeOnIO()

    /**
     * refreshHardwareAuth defaults to false and is passed through unchanged. The return type is
     * whatever getResult yields for this service call.
     */
    suspend fun getReservation(
        userId: Long,
        reservationId: Long,
        refreshHardwareAuth: Boolean = false
    ) = getResult {
        service.getReservation(userId, reservationId, refreshHardwareAuth)
    }

    suspend fun getReservationHistory(userId: Long) = getResult {
        service.getReservationHistory(userId)
    }
}
