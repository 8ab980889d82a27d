/*
 * Retrofit calls for the survey endpoints; each answers a Single of BaseResponse, and the paths
 * resolve against the Retrofit base URL.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.DemographicSurveyStatus
import com.sysarel.fleetapi.model.TripSurveyData
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Service to access the demographic survey and the post-ride questionnaire
 */
interface SurveyService {

    @GET("customers/demographic-survey-status")
    fun getDemographicSurveyStatus(): Single<BaseResponse<DemographicSurveyStatus>>

    /**
     * TripSurveyData is serialised as the JSON body, so an unanswered question goes as 0. The
     * reply's data is left untyped as Any?.
     */
    @POST("reservations/{reservationId}/trip-survey")
    fun sendTripSurvey(
        @Path("reservationId") reservationId: Long,
        @Body tripSurveyData: TripSurveyData
    ): Single<BaseResponse<Any?>>
}
