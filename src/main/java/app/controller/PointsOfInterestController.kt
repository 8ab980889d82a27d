/*
 * Fetches the list of points of interest from FleetAPI as an Observable that delivers on the
 * Android main thread.
 */
package app.controller

import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.PointOfInterest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class PointsOfInterestController @Inject constructor(private val fleetAPI: FleetAPI) {

    fun getPointsOfInterest(): Observable<List<PointOfInterest>> =
        fleetAPI
            .pointsOfInterest
            .getPointsOfInterest()
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())

}
