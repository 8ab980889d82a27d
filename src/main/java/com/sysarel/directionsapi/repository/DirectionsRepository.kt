/*
 * Fetches directions between two points and flattens the reply into one ordered list of Location
 * points, one per intersection, across every leg and step.
 */
package com.sysarel.directionsapi.repository

import com.sysarel.directionsapi.model.Directions
import com.sysarel.directionsapi.model.Location
import com.sysarel.directionsapi.service.DirectionsService
import com.sysarel.fleetapi.extension.subscribeOnIO

import io.reactivex.Single

class DirectionsRepository(
    private val directionsService: DirectionsService
) {

    fun getRouteCoordinates(startLat: Double, startLng: Double, endLat: Double, endLng: Double): Single<List<Location>> =
        getDirections("$startLng,$startLat;$endLng,$endLat").toObservable()
            .flatMapIterable { it.route.legs }
            .flatMapIterable { it.steps }
            .flatMapIterable { it.intersections }
            .map { Location(it.location[1], it.location[0]) }
            .toList()

    private fun getDirections(coordinates: String): Single<Directions> =
        directionsService.getDirections(coordinates).subscribeOnIO()
}
