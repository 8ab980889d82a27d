/*
 * Declares the helmet check submission and the notification list fetch, which share one absolute
 * path. Only the HTTP method tells them apart: POST sends a HelmetCheckBody, and GET returns a
 * plain list.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.HelmetCheckResponse
import com.sysarel.fleetapi.model.ServiceNotification
import com.sysarel.fleetapi.repository.HelmetCheckBody

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Service to access Notification endpoints
 */
interface NotificationService {

    @POST("/api/prod/v3.02/notifications")
    fun sendHelmetCheck(@Body helmetCheck: HelmetCheckBody): Single<HelmetCheckResponse>

    @GET("/api/prod/v3.02/notifications")
    fun getNotifications(): Single<List<ServiceNotification>>
}
