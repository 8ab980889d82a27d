/*
 * Declares the promotion code validation call. It posts a PromotionCodeRequest and returns a
 * PromotionCode in a BaseResponse when subscribed.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.PromotionCode
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.repository.PromotionCodeRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Service to access Promotion Code endpoints
 */
interface PromotionCodeService {

    @POST("promotion-codes/validate")
    fun validate(@Body promotionCodeRequest: PromotionCodeRequest): Single<BaseResponse<PromotionCode>>
}
