package app

import android.view.View
import app.fragment.NearbyVehiclesFragment
import app.map.MapFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapJobsTest : AppTestBase() {

    @Before
    fun returningUserAtAlexanderplatz() {
        System.setProperty("fleet.location", "52.52,13.405")
        // the intro has been shown on an earlier start
        RuntimeEnvironment.getApplication().getSharedPreferences("com.levy.app", 0).edit()
            .putBoolean("tutorial.auto.triggered", true).commit()
    }

    /** The GoogleMap stand-in of the map screen, and what it keeps (markers, polygons). */
    private fun map(main: MainActivity): GoogleMap {
        val fragment = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MapFragment>().first()
        return MapFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(fragment) as GoogleMap
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> kept(map: GoogleMap, field: String) =
        GoogleMap::class.java.getDeclaredField(field).apply { isAccessible = true }.get(map) as List<T>

    @Test
    fun mapShowsTheVehiclesOfTheVisibleAreaAndTheTerritories() {
        val main = startApp()
        val map = map(main)
        waitFor { kept<Marker>(map, "markers").isNotEmpty() }
        // city zoom: the Berlin vehicles of the visible area stand as markers, Hamburg's van is out of view;
        // the three territories are drawn as polygons tagged with their territory (besides the outside overlay)
        assertTrue(requested("GET /api/prod/v3.02/map/cars"))
        assertTrue(kept<Marker>(map, "markers").isNotEmpty())
        assertTrue(kept<Marker>(map, "markers").all { it.position.latitude in 52.4..52.6 })
        assertEquals(3, kept<Polygon>(map, "polygons").mapNotNull { it.tag }.toSet().size)
    }

    @Test
    fun nearbyButtonListsTheVehiclesAroundTheUser() {
        val main = startApp()
        main.findViewById<View>(R.id.nav_button_nearby).performClick()
        waitFor { texts(main).contains("B-FL 101") }
        val hosted = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(hosted.any { it is NearbyVehiclesFragment })
        // GET cars around the user; the list starts with the nearest vehicles, nearest first, with their distance
        assertTrue(requested("GET /api/prod/v3.02/cars"))
        val shown = texts(main)
        assertTrue(shown.toString(), shown.indexOf("B-FL 101") < shown.indexOf("S-201"))
        assertTrue(shown.toString(), shown.containsAll(listOf("Compact Car", "310m", "E-Scooter", "595m")))
    }
}
