/*
 * Declares a two-step damage report upload. sendDamageReport posts the report, and sendImages then
 * attaches images to that report by its id.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.DamageReport
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Service to access Damage Report endpoints
 */
interface DamageReportService {

    @POST("damage-reports")
    fun sendDamageReport(@Body damageReport: DamageReport): Single<BaseResponse<DamageReport>>

    /**
     * Needs the id of a report that already exists, so it follows sendDamageReport. Each list
     * element becomes one part of the multipart body.
     */
    @Multipart
    @POST("damage-reports/{damageReportId}/images")
    fun sendImages(@Path("damageReportId") damageReportId: Long, @Part images: List<MultipartBody.Part>) : Single<BaseResponse<Any?>>
}
