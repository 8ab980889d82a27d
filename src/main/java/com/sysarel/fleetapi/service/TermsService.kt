/*
 * Declares the terms acceptance call. It sends versionId and locationId as query parameters rather
 * than a body and returns a User.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.User

import io.reactivex.Single

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Service to access Terms and Conditions endpoints
 */
interface TermsService {

    @POST("/api/prod/v3.02/accept-terms")
    fun acceptTerms(
        @Query("versionId") versionId: Long,
        @Query("locationId") locationId: Long
    ): Single<User>
}
