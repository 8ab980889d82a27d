/*
 * Checks DirectionsRepository against a fake DirectionsService. It covers the request built from
 * two latitude/longitude pairs and the way the nested route of legs, steps and intersections is
 * flattened into Location points. The fake records every call's arguments and answers at once with
 * a fixed Directions through Single.just, so blockingGet returns without any scheduler.
 */
package com.sysarel.directionsapi.repository

import com.sysarel.directionsapi.model.Directions
import com.sysarel.directionsapi.model.Location
import com.sysarel.directionsapi.model.Route
import com.sysarel.directionsapi.model.RouteIntersection
import com.sysarel.directionsapi.model.RouteLeg
import com.sysarel.directionsapi.model.RouteStep
import com.sysarel.directionsapi.service.DirectionsService
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class DirectionsRepositoryTest {

    /**
     * The requests list keeps each call in order, so a test can assert the exact coordinates
     * string, profile and steps flag that were sent.
     */
    private class FakeService(private val directions: Directions) : DirectionsService {
        val requests = mutableListOf<Triple<String, String, Boolean>>()

        override fun getDirections(coordinates: String, type: String, steps: Boolean): Single<Directions> {
            requests += Triple(coordinates, type, steps)
            return Single.just(directions)
        }
    }

    /**
     * RouteIntersection takes its coordinate as a list with longitude first, while Location takes
     * latitude first. For example, point(13.1, 52.1) is expected back as Location(52.1, 13.1).
     */
    private fun point(lng: Double, lat: Double) = RouteIntersection(mutableListOf(lng, lat))

    @Test
    fun `asks for a walking route with steps, longitude first`() {
        val service = FakeService(Directions(Route(mutableListOf())))

        DirectionsRepository(service).getRouteCoordinates(52.5, 13.4, 52.6, 13.5).blockingGet()

        // From start (52.5, 13.4) to end (52.6, 13.5), each pair is flipped to longitude,latitude
        // and the two are joined with a semicolon: "13.4,52.5;13.5,52.6".
        assertEquals(listOf(Triple("13.4,52.5;13.5,52.6", "walking", true)), service.requests)
    }

    @Test
    fun `flattens legs, steps and intersections in order into latitude-longitude points`() {
        // The empty step in the second leg checks that a step without intersections adds no point
        // and does not disturb the order of the others.
        val route = Route(mutableListOf(
            RouteLeg(mutableListOf(
                RouteStep(mutableListOf(point(13.1, 52.1), point(13.2, 52.2))),
                RouteStep(mutableListOf(point(13.3, 52.3)))
            )),
            RouteLeg(mutableListOf(
                RouteStep(mutableListOf()),
                RouteStep(mutableListOf(point(13.4, 52.4)))
            ))
        ))

        val locations = DirectionsRepository(FakeService(Directions(route))).getRouteCoordinates(0.0, 0.0, 1.0, 1.0).blockingGet()

        assertEquals(
            listOf(Location(52.1, 13.1), Location(52.2, 13.2), Location(52.3, 13.3), Location(52.4, 13.4)),
            locations
        )
    }

    @Test
    fun `a route without legs gives no points`() {
        val locations = DirectionsRepository(FakeService(Directions(Route(mutableListOf()))))
            .getRouteCoordinates(0.0, 0.0, 1.0, 1.0).blockingGet()

        assertEquals(emptyList<Location>(), locations)
    }
}
