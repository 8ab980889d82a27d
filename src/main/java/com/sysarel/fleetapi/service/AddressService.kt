/*
 * Declares the Retrofit endpoints to create, list, update and delete addresses. Each returns an
 * RxJava Single that emits the BaseResponse-wrapped result once it is subscribed.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Service to access Address endpoints
 */
interface AddressService {

    @POST("addresses")
    fun createAddress(@Body address: Address): Single<BaseResponse<Address>>

    @GET("addresses")
    fun getAddresses(): Single<BaseResponse<List<Address>>>

    /**
     * The addressId path value selects the record, and the body carries its new field values.
     */
    @PUT("addresses/{addressId}")
    fun updateAddress(@Path("addressId") addressId: Long, @Body address: Address): Single<BaseResponse<Address>>

    /**
     * The payload is typed Nothing, so no data value can be read from this response.
     */
    @DELETE("addresses/{addressId}")
    fun deleteAddress(@Path("addressId") addressId: Long): Single<BaseResponse<Nothing>>
}
