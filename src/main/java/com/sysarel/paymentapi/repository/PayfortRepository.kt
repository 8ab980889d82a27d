/*
 * Passes each request through to PayfortService and wraps the returned Single with the
 * subscribeOnIO extension, adding no mapping or caching of its own.
 */
package com.sysarel.paymentapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.paymentapi.model.PaymentData
import com.sysarel.paymentapi.model.PaymentResponse
import com.sysarel.paymentapi.service.PayfortService

import io.reactivex.Single

import javax.inject.Inject

class PayfortRepository @Inject constructor(private val payfortService: PayfortService) {

    fun getPaymentSdkToken(paymentData: PaymentData): Single<PaymentResponse> =
            payfortService.getPaymentSdkToken(paymentData).subscribeOnIO()

    /**
     * Nothing is sent until the returned Single is subscribed, because Retrofit's Single calls are
     * lazy.
     */
    fun getToken(paymentData: Map<String, String?>): Single<String> =
            payfortService.getToken(paymentData).subscribeOnIO()
}
