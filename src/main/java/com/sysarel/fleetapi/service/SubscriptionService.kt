/*
 * Retrofit interface whose paths carry no leading slash, so they resolve against the base URL of
 * the Retrofit instance. Every call answers a Single of BaseResponse, which emits once or fails.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.CustomerSubscription
import com.sysarel.fleetapi.model.FleetSubscription
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Service to access the subscription plans and the customer's subscriptions
 */
interface SubscriptionService {

    @GET("subscriptions")
    fun getSubscriptions(): Single<BaseResponse<List<FleetSubscription>>>

    @GET("customer-subscriptions")
    fun getCustomerSubscriptions(): Single<BaseResponse<List<CustomerSubscription>>>

    /**
     * A POST with no body: the plan id in the path is all the request carries.
     */
    @POST("subscriptions/{subscriptionId}/customer-subscriptions")
    fun createCustomerSubscription(@Path("subscriptionId") subscriptionId: Long): Single<BaseResponse<CustomerSubscription>>

    /**
     * Cancelling is a DELETE on the customer subscription; the answer is typed as that customer
     * subscription.
     */
    @DELETE("customer-subscriptions/{customerSubscriptionId}")
    fun cancelCustomerSubscription(@Path("customerSubscriptionId") customerSubscriptionId: Long): Single<BaseResponse<CustomerSubscription>>
}
