/*
 * Sends a helmet-check notification for a reservation through the injected FleetAPI. The success
 * or error callback runs on the main thread, and onDestroy disposes the latest request.
 */
package app.handler

import app.injection.ApplicationModule

import com.sysarel.fleetapi.api.FleetAPI

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

class HelmetCheckHandler {
    @Inject lateinit var api: FleetAPI

    private var disposable: Disposable? = null

    /**
     * Field injection runs here, so api is set before any sendHelmetCheck call; reading it earlier
     * would throw an uninitialized-property error.
     */
    init {
        ApplicationModule.getComponent().inject(this)
    }

    fun onDestroy() {
        disposable?.dispose()
    }

    fun sendHelmetCheck(reservationId: Long, onSuccess: () -> Unit = {}, onError: () -> Unit = {}) {
        disposable = api.notification.sendHelmetCheck(reservationId)
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribe({ onSuccess() }) { onError(); Timber.e(it) }
    }
}
