/*
 * Exposes two payment operations to the screen as observable state: saving a new payment method,
 * and finding the gateway and optional setup client secret needed before card details are
 * collected. Each call subscribes to an API request and turns its outcome into a Resource with
 * toResource. It then posts the result into a private holder, whose read-only view is what
 * observers see. Every subscription joins one CompositeDisposable, which onCleared disposes so
 * pending requests stop once the ViewModel is gone.
 */
package com.sysarel.businesscomponents.payment.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.findGatewaysForPaymentType
import com.sysarel.fleetapi.extension.findMatchingGateway
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject

class PaymentCardViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    /**
     * Emits either an error or a success pairing the client secret, null when there is none, with
     * the gateway that was chosen.
     */
    private val getPaymentCredentialsMutableLiveData =
        SingleLiveEvent<Resource<Pair<String?, PaymentGateway?>>>()
    private val createPaymentMethodMutableLiveData = MutableLiveData<Resource<BaseResponse<Any>>>()
    val getPaymentCredentialsLiveData: LiveData<Resource<Pair<String?, PaymentGateway?>>> =
        getPaymentCredentialsMutableLiveData.asLiveData()
    val createPaymentMethodLiveData: LiveData<Resource<BaseResponse<Any>>> = createPaymentMethodMutableLiveData.asLiveData()

    private val compositeDisposable = CompositeDisposable()

    /**
     * The outcome is not returned; it arrives only through createPaymentMethodLiveData, whether it
     * succeeds or fails.
     */
    fun createPaymentMethod(paymentMethod: PaymentMethods) {
        api
            .payment
            .addPaymentMethod(paymentMethod)
            .observeOnMain()
            .toResource {
                createPaymentMethodMutableLiveData.postValue(it)
            }
            .disposeWith(compositeDisposable)
    }

    /**
     * The caller can omit paymentType, in which case gateways are resolved for credit cards.
     */
    fun getPaymentCredentials(paymentType: PaymentTypes = PaymentTypes.CREDIT_CARD) {
        api
            .payment
            .fetchPaymentGateways()
            .flatMap {
                // Narrows the fetched gateways to those supporting paymentType, then lets
                // findMatchingGateway pick a single one.
                val gateway = it.data
                    .findGatewaysForPaymentType(paymentType)
                    .findMatchingGateway()
                // Only Stripe needs a setup client secret; other gateways get an empty response
                if (gateway.name == PaymentGateways.STRIPE.providerName) {
                    // Zipping ties the result to the setup request, so if fetching the Stripe
                    // setup fails, the whole chain fails and the error branch below runs.
                    Single
                        .just(gateway)
                        .zipWith(
                            api.payment.fetchStripeSetup(paymentType)
                        )
                } else {
                    // Pairs the gateway with an empty response so both branches yield the same
                    // Single type, which makes the secret lookup below come out null.
                    Single
                        .just(gateway)
                        .zipWith(
                            Single.just(
                                BaseResponse(data = null)
                            )
                        )
                }
            }
            .toResource {
                // Chooses one of three outcomes. An error posts an error Resource; a present
                // client secret posts success(secret, gateway); anything else, such as a
                // non-Stripe gateway, posts success(null, gateway). Because postValue returns
                // Unit, a branch that runs never falls through the elvis chain.
                it.error?.let { error ->
                    getPaymentCredentialsMutableLiveData.postValue(
                        Resource.error(error, null)
                    )
                } ?: it.data?.second?.data?.clientSecret?.let { secret ->
                    getPaymentCredentialsMutableLiveData.postValue(
                        Resource.success(
                            Pair(
                                secret,
                                it.data?.first
                            )
                        )
                    )
                } ?: getPaymentCredentialsMutableLiveData.postValue(
                    Resource.success(
                        Pair(
                            null,
                            it.data?.first
                        )
                    )
                )
            }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any request still running, so no value is posted after the ViewModel
        // is cleared.
        compositeDisposable.dispose()
    }
}
