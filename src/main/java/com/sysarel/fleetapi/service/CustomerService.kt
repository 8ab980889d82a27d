/*
 * Declares Retrofit calls to register a customer from RegistrationData and to request deletion of
 * the account. Both return RxJava Singles that wrap a BaseResponse.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Customer
import com.sysarel.fleetapi.model.RegistrationData
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Service to access Customer endpoints
 */
interface CustomerService {

    @POST("customers")
    fun createCustomer(@Body registrationData: RegistrationData): Single<BaseResponse<Customer>>

    /**
     * Sends no id or body; the response payload is untyped and nullable.
     */
    @POST("customers/account-deletion-request")
    fun requestAccountDeletion(): Single<BaseResponse<Any?>>
}
