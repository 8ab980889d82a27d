/*
 * Declares Retrofit calls to manage stored payment methods and to load payment gateway
 * configuration and per-gateway setup data. Every call returns an RxJava Single of a BaseResponse,
 * and the payload type differs per call.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.ClientSecret
import com.sysarel.fleetapi.model.PayfortClientSecret
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Service to access Payment endpoints
 */
interface PaymentService {

    @GET("payment-methods")
    fun fetchPaymentMethods():  Single<BaseResponse<List<PaymentMethods>>>

    /**
     * The response payload is typed Any, so callers get no specific model back.
     */
    @POST("payment-methods")
    fun addPaymentMethod(@Body paymentMethod: PaymentMethods): Single<BaseResponse<Any>>

    /**
     * The id in the path selects the method to delete, and the payload is nullable and untyped.
     */
    @DELETE("payment-methods/{paymentMethodId}")
    fun deletePaymentMethods(@Path("paymentMethodId") paymentMethodId: Long): Single<BaseResponse<Any?>>

    @GET("config/payment-gateways")
    fun fetchPaymentGateways():  Single<BaseResponse<List<PaymentGateway>>>

    /**
     * Each gateway has its own setup path and result type. Braintree and Stripe return
     * ClientSecret, and Payfort returns PayfortClientSecret.
     */
    @GET("config/payment-gateways/braintree/setup")
    fun fetchBraintreeSetup(): Single<BaseResponse<ClientSecret>>

    @GET("config/payment-gateways/payfort/setup")
    fun fetchPayfortSetup(): Single<BaseResponse<PayfortClientSecret>>

    /**
     * Unlike the other setup calls, this one adds paymentType as an integer query parameter, for
     * example ?paymentType=1.
     */
    @GET("config/payment-gateways/stripe/setup")
    fun fetchStripeSetup(@Query("paymentType") paymentType: Int): Single<BaseResponse<ClientSecret>>

}
