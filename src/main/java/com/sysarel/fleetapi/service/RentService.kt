/*
 * Declares the call that fetches rental add-on types as a BaseResponse-wrapped list inside an
 * RxJava Single.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.RentAddonType
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import retrofit2.http.GET

/**
 * Service to access Rental endpoints
 */
interface RentService {

    @GET("rental/addon-types")
    fun getAddonTypes(): Single<BaseResponse<List<RentAddonType>>>
}
