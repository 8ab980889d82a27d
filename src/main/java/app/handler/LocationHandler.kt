/*
 * Loads locations from the API, converts each one to LocationDTO and caches two lists: every
 * location, and the subset flagged for the location selector. The caller gets a Disposable, and
 * onSuccess runs once both lists are set.
 */
package app.handler

import app.dto.LocationDTO

import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.observeOnMain

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class LocationHandler
@Inject constructor(private val api: FleetAPI) {

    var locationsList = emptyList<LocationDTO>()
        private set

    var locationsPickerList = emptyList<LocationDTO>()
        private set

    // After each failure, retryWhen waits three seconds and then subscribes again. Upstream errors
    // therefore lead to another attempt, and onError only receives errors from the retry stream
    // itself. The caller must dispose the returned Disposable to stop the retries.
    fun requestLocation(
            onSuccess: () -> Unit = {},
            onError: (Throwable) -> Unit
    ): Disposable =
            api.location.getLocations()
                    .observeOnMain()
                    .retryWhen { it.delay(REQUEST_RETRY_DELAY, TimeUnit.SECONDS) }
                    .flatMap { locations -> Single.just(locations.map { LocationDTO(it) }) }
                    .subscribe({ locations ->
                        locationsList = locations
                        // Both lists are replaced before onSuccess runs, so the callback sees
                        // matching values.
                        locationsPickerList = locations.filter { it.showInLocationSelector }
                        onSuccess()
                    }, onError)

    companion object {
        // Seconds to wait between attempts.
        private const val REQUEST_RETRY_DELAY = 3L
    }
}
