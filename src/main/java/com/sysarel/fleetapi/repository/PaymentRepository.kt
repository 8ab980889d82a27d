/*
 * Wraps PaymentService so callers get each payment call (methods, gateways and provider setups) as
 * a stream with subscribeOnIO applied; only the named-gateway lookup changes the response.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.PaymentService
import javax.inject.Inject

class PaymentRepository @Inject constructor(
    private val service: PaymentService
) {
    fun addPaymentMethod(paymentMethod: PaymentMethods) =
        service.addPaymentMethod(paymentMethod).subscribeOnIO()

    fun fetchPaymentMethods() = service.fetchPaymentMethods().subscribeOnIO()

    fun deletePaymentMethods(paymentMethodId: Long) =
        service.deletePaymentMethods(paymentMethodId).subscribeOnIO()

    fun fetchPaymentGateways(gatewayName: String) =
        service.fetchPaymentGateways()
            .map {
                // Keeps the first gateway whose name equals gatewayName exactly. With gateways
                // named "A" and "B", asking for "B" yields that entry, while "C" yields a
                // BaseResponse whose data is null.
                BaseResponse(data = it.data.find { it.name == gatewayName })
            }
            .subscribeOnIO()
    fun fetchPaymentGateways() =
        service.fetchPaymentGateways().subscribeOnIO()

    /**
     * Defaults to CREDIT_CARD and sends the type's id to the service as an Int.
     */
    fun fetchStripeSetup(paymentType: PaymentTypes = PaymentTypes.CREDIT_CARD) =
        service.fetchStripeSetup(paymentType.paymentTypeId.toInt()).subscribeOnIO()

    fun fetchPayfortSetup() = service.fetchPayfortSetup().subscribeOnIO()

    fun fetchBraintreeSetup() = service.fetchBraintreeSetup().subscribeOnIO()
}
