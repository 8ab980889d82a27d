/*
 * Declares two Retrofit POST endpoints under FortAPI: one sends PaymentData as a converted request
 * body and returns a PaymentResponse, and the other sends form fields and returns the raw body as
 * a String.
 */
package com.sysarel.paymentapi.service

import com.sysarel.paymentapi.model.PaymentData
import com.sysarel.paymentapi.model.PaymentResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PayfortService {

    @POST("FortAPI/$PAYFORT_PAYMENT_API")
    fun getPaymentSdkToken(@Body paymentData: PaymentData): Single<PaymentResponse>

    @FormUrlEncoded
    @POST("FortAPI/$PAYFORT_PAYMENT_PAGE")
    fun getToken(@FieldMap paymentData: Map<String, String?>): Single<String>

    /**
     * The paths are const because annotation arguments must be compile-time constants.
     */
    companion object {
        const val PAYFORT_PAYMENT_API = "paymentApi"
        const val PAYFORT_PAYMENT_PAGE = "paymentPage"
    }
}
