/*
 * Uploads a scan reference to the fleet API's video verification endpoint and publishes the
 * outcome as a Resource, then refetches the current user after any response arrives. Both requests
 * are tracked in one CompositeDisposable that is disposed in onCleared, so their callbacks no
 * longer run once the ViewModel is cleared.
 */
package com.sysarel.verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.User
import com.sysarel.fleetapi.model.VerificationData
import com.sysarel.fleetapi.model.VerificationResponse
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class VideoVerificationViewModel @Inject constructor(
    private val fleetAPI: FleetAPI
) : ViewModel() {

    private val verificationMutableLiveData = SingleLiveEvent<Resource<VerificationResponse>>()
    private val userRefreshMutableLiveData = MutableLiveData<User>()

    val verificationLiveData: LiveData<Resource<VerificationResponse>> = verificationMutableLiveData.asLiveData()
    val userRefreshLiveData: LiveData<User> = userRefreshMutableLiveData.asLiveData()

    private val compositeDisposable = CompositeDisposable()

    fun createVerification(scanIdReference: String) {
        val disposable = fleetAPI.videoVerification
            .uploadVerificationData(VerificationData(scanIdReference))
            .observeOnMain()
            .subscribe({ verificationResponse ->

                refreshUserData()

                // The user refresh above runs for every response, including ones with success
                // false. An unsuccessful response becomes an error carrying the server message.
                if (verificationResponse.success) {
                    verificationMutableLiveData.postValue(Resource.success(data = verificationResponse))
                } else {
                    verificationMutableLiveData.postValue(Resource.error(verificationResponse?.message, null))
                }
            }, { throwable ->
                verificationMutableLiveData.postValue(Resource.error(throwable.message, null))
            })
        disposable.disposeWith(compositeDisposable)
    }

    private fun refreshUserData() {
        // Failures of this refresh are ignored, so userRefreshLiveData keeps its last value.
        // postValue lets the result be delivered from any thread.
        val disposable = fleetAPI.user.me().subscribe({ user ->
            userRefreshMutableLiveData.postValue(user)
        }, { })
        disposable.disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any upload or user request still in flight.
        compositeDisposable.dispose()
    }
}
