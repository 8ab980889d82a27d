/*
 * Gives callers one entry point for reservations. Actions such as ending, locking, opening, quick
 * rental and OTP requests go straight to the remote source as Singles and never touch the DAO. The
 * two reads use performGetOperation, which combines a DAO query, a network call and a save of the
 * fetched result into a LiveData of Resource. Both reads run on the dispatcher property.
 */
package com.sysarel.fleetapi.repository.reservation

import androidx.lifecycle.LiveData

import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationRequestBody
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.persistence.performGetOperation
import com.sysarel.fleetapi.persistence.dao.ReservationDao
import com.sysarel.fleetapi.repository.base.BaseRepository

import io.reactivex.Single

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ReservationRepository @Inject internal constructor(
    private val remote: ReservationRemoteDataSource,
    private val local: ReservationDao
) : BaseRepository<Reservation>(remote, local) {

    /**
     * This is a var so a different dispatcher can be swapped in. Each get method reads it when
     * called, so a change only affects later calls.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * This and the other action methods pass straight through to the remote source with no local
     * caching, so the DAO is not updated with the returned Reservation.
     */
    fun endReservation(
        userId: Long,
        reservationId: Long,
        userPosition: LatLng?
    ): Single<Reservation> = remote.endReservation(userId, reservationId, userPosition)

    fun disableCentralLock(userId: Long, reservationId: Long): Single<Reservation> =
        remote.disableCentralLock(userId, reservationId)

    fun setCableLock(userId: Long, reservationId: Long, lock: Boolean): Single<Reservation> =
        remote.setCableLock(userId, reservationId, lock)

    fun setSaddleLock(userId: Long, reservationId: Long, lock: Boolean): Single<Reservation> =
        remote.setSaddleLock(userId, reservationId, lock)

    fun setTailboxLock(userId: Long, reservationId: Long, lock: Boolean): Single<Reservation> =
        remote.setTailboxLock(userId, reservationId, lock)

    fun greet(reservationId: Long): Single<Reservation> = remote.greet(reservationId)

    fun open(
        userId: Long, reservationId: Long, requestBody: ReservationRequestBody
    ): Single<Reservation> = remote.open(userId, reservationId, requestBody)

    fun quickRental(requestBody: ReservationRequestBody): Single<Reservation> =
        remote.quickRental(requestBody)

    fun requestOtp(reservationId: Long): Single<BaseResponse<Unit>> =
        remote.requestOtp(reservationId)

    /**
     * The DAO query is keyed by the reservation and user ids, and the network call forwards
     * refreshHardwareAuth. Any fetched reservation is passed to local.save.
     */
    fun getReservation(
        userId: Long,
        reservationId: Long,
        refreshHardwareAuth: Boolean = false
    ): LiveData<Resource<Reservation>> = performGetOperation(
        databaseQuery = { local.getByUserId(reservationId, userId) },
        networkCall = { remote.getReservation(userId, reservationId, refreshHardwareAuth) },
        saveCallResult = { local.save(it) },
        dispatcher = dispatcher)

    /**
     * This follows the same pattern for the list: it reads all reservations stored for userId,
     * fetches the history from the remote source and saves it back through local.save.
     */
    fun getReservationHistory(userId: Long): LiveData<Resource<List<Reservation>>> =
        performGetOperation(
            databaseQuery = { local.getAllForUserId(userId) },
            networkCall = { remote.getReservationHistory(userId) },
            saveCallResult = { local.save(it) },
            dispatcher = dispatcher)
}
