/*
 * Cancels one customer subscription through the fleet API and reports the outcome as a one-shot
 * Resource. cancel posts loading, then its main-thread callback posts success or error, and the
 * request's subscription is held in compositeDisposable until onCleared.
 */
package com.sysarel.businesscomponents.membership.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.CustomerSubscription
import com.sysarel.fleetapi.model.Resource
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MembershipDetailViewModel @Inject constructor(
    private val fleetApi: FleetAPI
): ViewModel(){

    private val cancelSubscriptionMutableLivedata = SingleLiveEvent<Resource<CustomerSubscription>>()
    val cancelSubscriptionLivedata: LiveData<Resource<CustomerSubscription>> = cancelSubscriptionMutableLivedata

    private val compositeDisposable = CompositeDisposable()


    fun cancel(subscriptionId : Long) {
        cancelSubscriptionMutableLivedata.postValue(Resource.loading(null))
        fleetApi.subscriptions.cancelCustomerSubscription(subscriptionId)
                .observeOnMain()
                .toResource {
                    // Success needs both a body and its data. If either is null, the response's
                    // own error is posted with no data.
                    it.data?.data?.let { customerSubscription ->
                        cancelSubscriptionMutableLivedata.postValue(Resource.success(customerSubscription))
                    } ?: cancelSubscriptionMutableLivedata.postValue(Resource.error(it.error, null))
                }
                .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a cancel still in flight, so its callback no longer posts after the ViewModel
        // ends.
        compositeDisposable.clear()
    }
}
