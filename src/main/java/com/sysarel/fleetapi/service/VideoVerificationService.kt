/*
 * Declares one Retrofit call that posts verification data as the JSON request body and emits the
 * server's reply as an RxJava Single, which sends nothing until subscribed.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.VerificationData
import com.sysarel.fleetapi.model.VerificationResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface VideoVerificationService {

    @POST("/api/prod/v3.02/uploadVerificationData")
    fun uploadVerificationData(@Body verificationData: VerificationData): Single<VerificationResponse>
}
