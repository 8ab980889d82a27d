/*
 * Passes survey calls to SurveyService on the IO scheduler; nothing is cached, so each call makes
 * a new request.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.TripSurveyData
import com.sysarel.fleetapi.service.SurveyService
import javax.inject.Inject

class SurveyRepository @Inject constructor(
    private val service: SurveyService
) {
    fun getDemographicSurveyStatus() = service.getDemographicSurveyStatus().subscribeOnIO()

    /**
     * The answers travel as the request body; the reply carries no typed data.
     */
    fun sendTripSurvey(reservationId: Long, tripSurveyData: TripSurveyData) =
        service.sendTripSurvey(reservationId, tripSurveyData).subscribeOnIO()
}
