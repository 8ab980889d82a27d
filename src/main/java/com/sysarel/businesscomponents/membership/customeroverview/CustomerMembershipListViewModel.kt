/*
 * Fetches the customer's subscriptions from the fleet API and hands them to the view as a one-shot
 * Resource. getCustomerSubscriptions starts the request, and its main-thread callback posts the
 * result on the private event behind customerSubscriptionLiveData.
 */
package com.sysarel.businesscomponents.membership.customeroverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.CustomerSubscription
import com.sysarel.fleetapi.model.Resource
import javax.inject.Inject

class CustomerMembershipListViewModel @Inject constructor(
    private val fleetApi: FleetAPI
): ViewModel () {

    // A single-shot event, as the plans' list: a list view made later does not get the last screen's result.
    private val customerSubscriptionMutableLiveData= SingleLiveEvent<Resource<List<CustomerSubscription>>>()
    val customerSubscriptionLiveData: LiveData<Resource<List<CustomerSubscription>>> = customerSubscriptionMutableLiveData.asLiveData()

    fun getCustomerSubscriptions() {
        fleetApi.subscriptions.customerSubscriptions
            .observeOnMain()
            .toResource {
                // A non-empty error list wins: only its first error is posted, still with any
                // returned list. A missing body or list becomes an empty list, so observers never
                // see a null list.
                customerSubscriptionMutableLiveData.postValue(
                    if (!it.data?.errors.isNullOrEmpty())
                        Resource.error(it.data?.errors?.first(), it.data?.data
                            ?: emptyList())
                    else
                        Resource.success(it.data?.data ?: emptyList()))
            }
    }
}
