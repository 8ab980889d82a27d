/*
 * Fetches one reservation for a user through the fleet API inside a coroutine on the main scope,
 * converts any returned data to the older Reservation model, and hands the outcome to the caller's
 * success or error callback.
 */
package app.controller

import app.extension.toLegacyReservation
import app.model.Reservation
import com.sysarel.businesscomponents.extension.toSingle
import com.sysarel.fleetapi.api.FleetAPI
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ReservationController
@Inject constructor(
        private val fleetAPI: FleetAPI) {
    private val mainScope = MainScope()
    fun getReservation(userId: Long, reservationId: Long, onSuccess: (Reservation?) -> Unit, onError: (Throwable) -> Unit) =
            mainScope.launch {
                fleetAPI.reservation.getReservation(userId, reservationId)
                        .toSingle()
                        .toObservable()
                        .map { resource -> resource.data?.toLegacyReservation() }
                        .subscribe(onSuccess) { onError(it) }
            }
}
