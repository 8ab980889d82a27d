/*
 * Fetches payment gateways from FleetAPI and turns each gateway's payment types into one entry,
 * posting the wrapped result to LiveData that the list view observes. Subscriptions are collected
 * and cleared when the view model is cleared.
 */
package com.sysarel.businesscomponents.payment.methods

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PaymentMethodListViewViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    private val paymentGatewayMutableLiveData = MutableLiveData<Resource<List<PaymentGatewayDTO>>>()
    val paymentGatewayLiveData: LiveData<Resource<List<PaymentGatewayDTO>>> = paymentGatewayMutableLiveData.asLiveData()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Each call starts a new request, and postValue lets the result arrive from a background
     * thread.
     */
    fun load() {
        api.payment
            .fetchPaymentGateways()
            .map(::paymentGatewayResponseToPaymentMethodDTO)
            .toResource { response ->
                paymentGatewayMutableLiveData.postValue(response)
            }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes requests still in flight, so nothing is posted after the view model is
        // gone.
        compositeDisposable.clear()
    }

    /**
     * Gateways with null or empty payment types are dropped. For example, gateway A with types [x,
     * y] and gateway B with none give two entries, (A, x) and (A, y).
     */
    private fun paymentGatewayResponseToPaymentMethodDTO(response: BaseResponse<List<PaymentGateway>>) =
        response
            .data
            .filter { !it.paymentTypes.isNullOrEmpty() }
            .flatMap { paymentGateway ->
                paymentGateway.paymentTypes.orEmpty().map {
                    // Each entry pairs a copy of its gateway with one of that gateway's payment
                    // types.
                    PaymentGatewayDTO(
                        paymentGateway.copy(),
                        it
                    )
                }
            }
}
