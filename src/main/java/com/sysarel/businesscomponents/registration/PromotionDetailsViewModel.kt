/*
 * Asks the fleet API to validate a promotion code and publishes the outcome through
 * promotionDetailsLiveData as a Resource. validatePromotionCode starts the request, observes it on
 * the main thread and uses handleStatus to turn the answer into a success or error Resource. The
 * subscription is held in compositeDisposable until onCleared disposes it when the ViewModel is
 * discarded.
 */
package com.sysarel.businesscomponents.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.PromotionCode
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.repository.PromotionCodeRequest
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PromotionDetailsViewModel @Inject constructor(
    private val fleetApi: FleetAPI
) : ViewModel() {

    val promotionDetailsLiveData = MutableLiveData<Resource<PromotionCode>>()

    private val compositeDisposable = CompositeDisposable()

    fun validatePromotionCode(promotionCode: String) {
        fleetApi.promotionCode.validate(PromotionCodeRequest(promotionCode))
            .observeOnMain()
            .toResource {
                it.handleStatus(
                    onSuccess = {
                        it?.data?.let { promotionDetails ->
                            promotionDetailsLiveData.postValue(Resource.success(promotionDetails))
                        }
                    },
                    onError = {
                        val error = ErrorHandler.handleResponse(it ?: Any())
                        promotionDetailsLiveData.postValue(Resource.error(error, null))
                    }
                )
            }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
