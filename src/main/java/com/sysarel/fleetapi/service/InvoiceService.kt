/*
 * Declares the single Retrofit call that lists invoices, returned in a BaseResponse inside an
 * RxJava Single.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Invoice
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import retrofit2.http.GET

/**
 * Service to access Invoice endpoints
 */
interface InvoiceService {

    @GET("invoices")
    fun getInvoices(): Single<BaseResponse<List<Invoice>>>
}
