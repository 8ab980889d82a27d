/*
 * Loads a customer's payment methods, addresses and subscriptions from the fleet API and merges
 * them into one resource for a subscription bottom sheet, and separately creates a subscription on
 * request. Calling getSubscriptionData() starts three fetches whose results are posted into
 * separate live data holders. The getSubscriptionData property combines them in two stages: first
 * payment methods with addresses into a payment profile, then that profile with the active
 * subscription. Each stage takes its status and error from its inputs through
 * ResourceStateResolver and keeps the partial data even while loading or after a failure.
 */
package com.sysarel.businesscomponents.membership.bottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.extension.map
import com.sysarel.businesscomponents.extension.zip
import com.sysarel.businesscomponents.extension.flatMap
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.util.ResourceStateResolver
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.CustomerSubscription
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.State
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SubscriptionBottomSheetViewModel @Inject constructor(private val fleetApi: FleetAPI) :
    ViewModel() {

    /**
     * Either field may be null when nothing matched or the data has not arrived yet.
     */
    data class SubscriptionSheetDTO(
        val paymentProfileDTO: PaymentProfileDTO? = null,
        val activeSubscription: CustomerSubscription? = null,
    )

    private val createSubscriptionMutableLiveData = SingleLiveEvent<Resource<CustomerSubscription>>()
    private val getAddressesMutableLiveData = SingleLiveEvent<Resource<BaseResponse<List<Address>>>>()
    private val getPaymentMethodsMutableLiveData =
        SingleLiveEvent<Resource<BaseResponse<List<PaymentMethods>>>>()
    private val customerSubscriptionMutableLiveData =
        MutableLiveData<Resource<CustomerSubscription?>>()

    private val getAddressesLiveData = getAddressesMutableLiveData.asLiveData()
    private val getPaymentMethodsLiveData = getPaymentMethodsMutableLiveData.asLiveData()
    /**
     * Exposed as the read-only LiveData type so callers cannot post to it.
     */
    val createSubscriptionLiveData: LiveData<Resource<CustomerSubscription>> = createSubscriptionMutableLiveData
    private val customerSubscriptionLiveData = customerSubscriptionMutableLiveData.asLiveData()

    private val compositeDisposable = CompositeDisposable()

    // Default active address with its payment method, combined with the running or upcoming subscription
    val getSubscriptionData: LiveData<Resource<SubscriptionSheetDTO>> =
        getPaymentMethodsLiveData.zip(getAddressesLiveData).map { zip ->
            val (status, throwable) = ResourceStateResolver.resourceCombinedState(zip.flatMap { })
            // Example: addresses A (isActive 1, isDefault 0) and B (isActive 1, isDefault 1) give
            // two profiles, and B's is kept. If no active address is default, the profile is null.
            // Each address is paired with the payment method whose id equals its paymentMethodId,
            // or with null when none matches.
            val paymentProfileDTO = zip.second.data?.data?.filter {
                it.isActive == 1
            }?.map {
                PaymentProfileDTO(address = it,
                    paymentMethods = zip.first.data?.data?.find { paymentDTO ->
                        paymentDTO.id == it.paymentMethodId
                    })
            }?.find {
                it.address.isDefault == 1
            }
            // The status reflects both inputs, so the profile is passed along even in the error or
            // loading state.
            when (status) {
                Resource.Status.SUCCESS -> Resource.success(paymentProfileDTO)
                Resource.Status.ERROR -> Resource.error(throwable, paymentProfileDTO)
                Resource.Status.LOADING -> Resource.loading(paymentProfileDTO)
            }
        }.zip(customerSubscriptionLiveData).map { zip ->
            val (status, throwable) = ResourceStateResolver.resourceCombinedState(zip.flatMap { })
            // zip.first.data is the profile from the first stage, and zip.second.data is the
            // selected subscription.
            val subscriptionSheetDTO =
                SubscriptionSheetDTO(zip.first.data, zip.second.data)
            when (status) {
                Resource.Status.SUCCESS -> Resource.success(subscriptionSheetDTO)
                Resource.Status.ERROR -> Resource.error(throwable, subscriptionSheetDTO)
                Resource.Status.LOADING -> Resource.loading(subscriptionSheetDTO)
            }
        }


    fun subscribe(subscriptionId: Long) {
        // Loading is posted before the request so the sheet can show progress at once.
        createSubscriptionMutableLiveData.postValue(Resource.loading(null))
        fleetApi.subscriptions.createCustomerSubscription(subscriptionId)
            .observeOnMain()
            .toResource {
                val subscription = it.data?.data
                // A response with no subscription in its body is reported as an error carrying the
                // response's error and no data.
                if (subscription != null) {
                    createSubscriptionMutableLiveData.postValue(Resource.success(subscription))
                } else {
                    createSubscriptionMutableLiveData.postValue(
                        Resource.error(
                            it.error,
                            null
                        )
                    )
                }
            }.disposeWith(compositeDisposable)
    }

    private fun getActiveSubscription() {
        fleetApi.subscriptions.customerSubscriptions.observeOnMain().toResource {
            customerSubscriptionMutableLiveData.postValue(
                if (it.data?.errors?.isEmpty() == true) {
                    Resource.success(it.data?.data?.find { subscription ->
                        subscription.state == State.RUNNING || subscription.state == State.UPCOMING
                    })
                } else {
                    Resource.error(it.data?.errors?.first(), it.data?.data?.find { subscription ->
                        subscription.state == State.RUNNING || subscription.state == State.UPCOMING
                    })
                }
            )
        }
    }

    private fun getPaymentMethods() {
        fleetApi.payment.fetchPaymentMethods().observeOnMain().toResource {
            // The resource is posted unchanged; filtering and matching happen in the combined
            // property.
            getPaymentMethodsMutableLiveData.postValue(it)
        }.disposeWith(compositeDisposable)
    }

    private fun getAddresses() {
        fleetApi.address.getAddresses().observeOnMain().toResource {
            getAddressesMutableLiveData.postValue(it)
        }.disposeWith(compositeDisposable)
    }

    /**
     * The holders feeding the getSubscriptionData property receive values only through these three
     * calls.
     */
    fun getSubscriptionData() {
        getPaymentMethods()
        getAddresses()
        getActiveSubscription()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the requests that were added to compositeDisposable, so their callbacks stop
        // posting.
        compositeDisposable.clear()
    }
}
