/*
 * Sends an account-deletion request through an injected FleetAPI and reports the outcome through
 * the caller's callbacks on the main thread. The subscription is kept so that onDestroy can
 * dispose it.
 */
package app.handler

import app.injection.ApplicationModule
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.observeOnMain
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class PrivacySettingsHandler @Inject constructor() {
    @Inject
    lateinit var api: FleetAPI

    init {
        // Field injection runs here, so api is set once the constructor returns.
        ApplicationModule.getComponent().inject(this)
    }

    private var disposable: Disposable? = null

    fun onDestroy() {
        disposable?.dispose()
    }

    fun requestAccountDeletion(
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        // Each call overwrites this reference, so onDestroy disposes only the latest request.
        disposable = api.customer.requestAccountDeletion()
            .observeOnMain()
            .toObservable()
            .subscribe(
                { onSuccess() },
                { error ->
                    onError()
                    // The error is logged after onError returns.
                    Timber.e(error)
                }
            )
    }
}
