/*
 * Sends an app-open tracking request through the fleet API with RxJava and delivers the result to
 * optional callbacks on the main thread. Every subscription is added to one CompositeDisposable
 * that dispose empties.
 */
package app.handler

import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.model.base.DefaultV3Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class TrackingHandler @Inject constructor(private val api: FleetAPI) {

    private val compositeDisposable = CompositeDisposable()

    fun dispose() {
        // clear cancels pending requests but keeps the container usable, so trackAppOpen can still
        // be called afterwards.
        compositeDisposable.clear()
    }

    /**
     * Tracking App Open
     */
    @JvmOverloads
    fun trackAppOpen(
        lat: Double,
        lon: Double,
        userId: Long?,
        onSuccess: (DefaultV3Response) -> Unit = {},
        onError: (throwable: Throwable) -> Unit = {}
    ) {
        // Both callbacks default to no-ops; on failure onError runs first and the error is then
        // logged.
        api.log.trackAppOpen(lat, lon, userId)
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .subscribe(
                { response: DefaultV3Response ->
                    onSuccess.invoke(response)
                },
                { throwable: Throwable ->
                    onError.invoke(throwable)
                    Timber.e(throwable)
                })
            .disposeWith(compositeDisposable)
    }
}
