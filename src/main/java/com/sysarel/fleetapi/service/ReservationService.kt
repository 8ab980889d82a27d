/*
 * Declares Retrofit endpoints to start, read, end and control reservations and their vehicle's
 * locks. Most paths are absolute and nest the reservation under a user id, and these return
 * Reservation directly. requestOtp alone uses a relative path and a BaseResponse. The two suspend
 * calls return raw Responses, and the rest return RxJava Singles.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationRequestBody
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.repository.reservation.LatLng
import com.sysarel.fleetapi.repository.reservation.Lock

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Service to access Reservation endpoints
 */
interface ReservationService {

    @POST("/api/prod/v3.02/reservations/quickRental")
    fun quickRental(@Body body: ReservationRequestBody): Single<Reservation>

    /**
     * refreshHardwareAuth is sent as a true or false query value. The raw Response lets the caller
     * check the status code before using the body.
     */
    @GET("/api/prod/v3.02/users/{userId}/reservations/{reservationId}")
    suspend fun getReservation(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long,
        @Query("refreshHardwareAuth") refreshHardwareAuth: Boolean
    ): Response<Reservation>

    /**
     * Sent as a POST with no body, so only the user id in the path selects whose reservations come
     * back.
     */
    @POST("/api/prod/v3.02/users/{userId}/reservations")
    suspend fun getReservationHistory(
        @Path("userId") userId: Long
    ): Response<List<Reservation>>

    @POST("/api/prod/v3.02/users/{userId}/reservations/{reservationId}/car/disableCentralLock")
    fun disableCentralLock(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long
    ): Single<Reservation>

    /**
     * This overload ends the reservation without sending a body.
     */
    @POST("/api/prod/v3.02/users/{userId}/reservations/{reservationId}/end")
    fun endReservation(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long
    ): Single<Reservation>

    /**
     * Uses the same path as the overload above but sends the position as the JSON body. Kotlin
     * picks the overload by whether a LatLng argument is passed.
     */
    @POST("/api/prod/v3.02/users/{userId}/reservations/{reservationId}/end")
    fun endReservation(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long,
        @Body position: LatLng
    ): Single<Reservation>

    @POST("/api/prod/v3.02/users/{userId}/reservations/{reservationId}/car/open")
    fun open(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long,
        @Body body: ReservationRequestBody
    ): Single<Reservation>

    /**
     * Uses a relative path, so it resolves under the base URL's path, unlike the absolute calls
     * here. It returns a BaseResponse with a Unit payload.
     */
    @PATCH("reservations/{reservationId}/request-otp")
    fun requestOtp(
        @Path("reservationId") reservationId: Long
    ): Single<BaseResponse<Unit>>

    /**
     * The cable, saddle and tailbox calls share one shape. Each posts a Lock body to its own path
     * and receives the Reservation back.
     */
    @POST("/api/prod/v3.02/users/{userId}/reservations/{reservationId}/car/cable-lock")
    fun setCableLock(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long,
        @Body lock: Lock
    ): Single<Reservation>

    @POST("/api/prod/v3.02/users/{userId}/reservations/{reservationId}/car/saddle")
    fun setSaddleLock(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long,
        @Body lock: Lock
    ): Single<Reservation>

    @POST("/api/prod/v3.02/users/{userId}/reservations/{reservationId}/car/tailbox")
    fun setTailboxLock(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long,
        @Body lock: Lock
    ): Single<Reservation>

    /**
     * A GET that identifies the reservation by its id alone, with no user id in the path.
     */
    @GET("/api/prod/v3.02/reservations/{reservationId}/car/greet")
    fun greet(@Path("reservationId") reservationId: Long): Single<Reservation>
}
