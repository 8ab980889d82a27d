/*
 * Loads rent add-on types from the fleet API and publishes them through rentAddonTypesLiveData,
 * optionally filtering each type's add-ons with a predicate supplied by the caller. getAddonTypes
 * first posts a loading state, then replaces it with a success or error when the response arrives.
 * The subscription stays in compositeDisposable until onCleared clears it.
 */
package com.sysarel.businesscomponents.rent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.toFleetError
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.RentAddon
import com.sysarel.fleetapi.model.RentAddonType
import com.sysarel.fleetapi.model.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class RentAddOnOptionListViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    val rentAddonTypesLiveData = MutableLiveData<Resource<List<RentAddonType>>>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * The default condition keeps every add-on. A caller passing { it.priceType == "2" } would
     * keep only per-day add-ons in each type.
     */
    fun getAddonTypes(condition: (RentAddon) -> Boolean = { _ -> true }) {
        val resource = rentAddonTypesLiveData.value
        // The loading state carries the previous data, so a list already on screen can stay
        // visible during a reload.
        rentAddonTypesLiveData.postValue(Resource.loading(resource?.data))

        api.rent.getAddonTypes()
            .observeOn(AndroidSchedulers.mainThread())
            .toResource { result ->
                result.data?.let { response ->
                    val types = response.data
                    // Each type's addon list is filtered in place, so the posted types hold only
                    // the kept add-ons. A type whose add-ons all fail the condition stays in the
                    // list with an empty list.
                    types.forEach { type ->
                        // keep only the add-ons accepted by the condition
                        (type.addons as MutableList).retainAll { addOn -> condition(addOn) }
                    }
                    rentAddonTypesLiveData.postValue(Resource.success(types))
                } ?: run {
                    // This branch runs when the result has no data, and it posts an error with
                    // null data.
                    val error = result.data?.toFleetError("Something went wrong")
                    rentAddonTypesLiveData.postValue(Resource.error(Exception(error?.message), null))
                }
            }
            .disposeWith(compositeDisposable)

    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
