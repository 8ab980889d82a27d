/*
 * Sends honk and unlock commands for a reservation through FleetAPI and reports their outcome.
 * Every method runs the same chain. It calls the reservation endpoint and applies observeOnMain.
 * Through toResource's callback, it posts each Resource to hardwareActionLiveData. It then
 * registers the subscription in compositeDisposable so onCleared can cancel it.
 */
package com.sysarel.businesscomponents.bottomsheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Resource
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class HardwareActionsViewModel @Inject constructor(
        private val api: FleetAPI)
    : ViewModel() {

    /**
     * Every action shares this one LiveData. An observer therefore sees whichever result arrived
     * last and cannot tell which command produced it.
     */
    val hardwareActionLiveData = MutableLiveData<Resource<Reservation>>()
    private val compositeDisposable = CompositeDisposable()

    fun greet(reservationId: Long) {
        api.reservation.greet(reservationId)
                .observeOnMain()
                .toResource { hardwareActionLiveData.postValue(it) }
                .disposeWith(compositeDisposable)
    }

    fun disableCentralLock(userId: Long, reservationId: Long) {
        api.reservation.disableCentralLock(userId, reservationId)
                .observeOnMain()
                .toResource { hardwareActionLiveData.postValue(it) }
                .disposeWith(compositeDisposable)
    }

    fun openCableLock(userId: Long, reservationId: Long) {
        // The open* methods pass false as the lock flag to the matching set*Lock call.
        api.reservation.setCableLock(userId, reservationId, false)
                .observeOnMain()
                .toResource { hardwareActionLiveData.postValue(it) }
                .disposeWith(compositeDisposable)
    }

    fun openSaddleCompartment(userId: Long, reservationId: Long) {
        api.reservation.setSaddleLock(userId, reservationId, false)
                .observeOnMain()
                .toResource { hardwareActionLiveData.postValue(it) }
                .disposeWith(compositeDisposable)
    }

    fun openTailbox(userId: Long, reservationId: Long) {
        api.reservation.setTailboxLock(userId, reservationId, false)
                .observeOnMain()
                .toResource { hardwareActionLiveData.postValue(it) }
                .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every pending request, so no result is posted after the ViewModel is
        // gone, and it leaves the container reusable.
        compositeDisposable.clear()
    }

}
