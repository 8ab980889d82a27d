/*
 * Fetches a Braintree client secret and registers a payment method through the FleetAPI payment
 * endpoints, exposing each outcome as a one-shot LiveData event. fetchPayPalClientSecret zips the
 * gateway lookup with the Braintree setup call and forwards only the setup response.
 * createPaymentMethod maps the add call to a bare success status or to an error wrapped in
 * IllegalStateException. Every subscription joins one CompositeDisposable, which onCleared
 * disposes so pending calls stop posting once the ViewModel is gone.
 */
package com.sysarel.businesscomponents.payment.paymentmethods.paypal

import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.ClientSecret
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject

class PayPalViewModel @Inject constructor(
    private val api: FleetAPI
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private val clientSecretMutableLiveData = SingleLiveEvent<Resource<BaseResponse<ClientSecret>>>()
    val clientSecretLiveData = clientSecretMutableLiveData.asLiveData()

    /**
     * Internal rather than private, so other code in the module can post to it directly.
     */
    internal val createPaymentMethodMutableLiveData = SingleLiveEvent<Resource<Any>>()
    val createPaymentMethodLiveData = createPaymentMethodMutableLiveData.asLiveData()


    fun fetchPayPalClientSecret() {
        api.payment.fetchPaymentGateways(PaymentGateways.BRAINTREE.providerName)
            .zipWith(api.payment.fetchBraintreeSetup())
            .toResource {
                // The gateway lookup (first of the pair) is dropped; observers receive only the
                // setup response together with the status of the zipped call.
                clientSecretMutableLiveData.postValue(Resource(it.status, it.data?.second))
            }
            .disposeWith(compositeDisposable)
    }

    fun createPaymentMethod(paymentMethod: PaymentMethods) {
        api.payment.addPaymentMethod(paymentMethod)
            .toResource {
                it.handleStatus(onSuccess = {
                    createPaymentMethodMutableLiveData.postValue(Resource(Resource.Status.SUCCESS, null))
                }, onError = {
                    createPaymentMethodMutableLiveData.postValue(
                        Resource.error(
                            IllegalStateException(ErrorHandler.handleResponse(it ?: Any()).message),
                            null
                        )
                    )
                })
            }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

}
