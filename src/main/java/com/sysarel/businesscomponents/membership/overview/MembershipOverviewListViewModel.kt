package com.sysarel.businesscomponents.membership.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.FleetSubscription
import com.sysarel.fleetapi.model.Resource
import javax.inject.Inject

class MembershipOverviewListViewModel @Inject constructor(
    private val fleetApi: FleetAPI
) : ViewModel() {

    // A single-shot event: a list view made later (the screen opened again) does not get the last screen's
    // result, an error that would hide the plans it loads itself.
    private val subscriptionMutableLiveData = SingleLiveEvent<Resource<List<FleetSubscription>>>()
    val subscriptionLiveData: LiveData<Resource<List<FleetSubscription>>> = subscriptionMutableLiveData.asLiveData()

    fun getSubscriptions() {
        // Errors are not surfaced separately here; the toResource callback decides success or
        // error from whether the payload list is present.
        fleetApi.subscriptions.subscriptions.observeOnMain().toResource {
            val list = it.data?.data
            // postValue is used so the result reaches observers whichever thread runs the
            // callback; an empty list still counts as success, only a missing list is an error.
            if (list != null) subscriptionMutableLiveData.postValue(Resource.success(list))
            else subscriptionMutableLiveData.postValue(Resource.error(it.error, null))
        }
    }
}
