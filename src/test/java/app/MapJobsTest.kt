package app

import android.view.View
import android.view.ViewGroup
import app.fragment.NearbyVehiclesFragment
import app.fragment.PointOfInterestDetailFragment
import app.map.MapFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.sysarel.businesscomponents.territories.component.TerritoriesInfoDialog
import com.sysarel.fleetapi.model.Territory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapJobsTest : AppTestBase() {

    /**
     * Set before startApp so the app starts at this position; the Berlin assertions below depend
     * on it.
     */
    @Before
    fun returningUserAtAlexanderplatz() {
        System.setProperty("fleet.location", "52.52,13.405")
        // the intro has been shown on an earlier start
        RuntimeEnvironment.getApplication().getSharedPreferences("com.levy.app", 0).edit()
            .putBoolean("tutorial.auto.triggered", true).commit()
    }

    /** The GoogleMap stand-in of the map screen, and what it keeps (markers, polygons). */
    private fun map(main: MainActivity): GoogleMap {
        // Same one-level lookup as hosted().
        val fragment = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MapFragment>().first()
        // Reads the private field "map" by name, so renaming it breaks these tests only when they
        // run.
        return MapFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(fragment) as GoogleMap
    }

    /**
     * Reads a list the GoogleMap object keeps; the field name must match that class.
     */
    private fun <T> kept(map: GoogleMap, field: String) = listener<List<T>>(map, field)

    /** What the app gave the map: its listeners (called as the map does on a tap) and the shapes it keeps. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> listener(map: GoogleMap, field: String) =
        GoogleMap::class.java.getDeclaredField(field).apply { isAccessible = true }.get(map) as T

    @Test
    fun mapShowsTheVehiclesOfTheVisibleAreaAndTheTerritories() {
        val main = startApp()
        val map = map(main)
        waitFor { kept<Marker>(map, "markers").isNotEmpty() }
        // city zoom: the Berlin vehicles of the visible area stand as markers, Hamburg's van is out of view;
        // the three territories are drawn as polygons tagged with their territory (besides the outside overlay)
        assertTrue(requested("GET /api/prod/v3.02/map/cars"))
        assertTrue(kept<Marker>(map, "markers").isNotEmpty())
        // The 52.4..52.6 band keeps Berlin markers and excludes Hamburg, which lies near latitude
        // 53.5.
        assertTrue(kept<Marker>(map, "markers").all { it.position.latitude in 52.4..52.6 })
        // mapNotNull drops untagged polygons such as the outside overlay, and toSet counts each
        // territory once.
        assertEquals(3, kept<Polygon>(map, "polygons").mapNotNull { it.tag }.toSet().size)
    }

    @Test
    fun nearbyButtonListsTheVehiclesAroundTheUser() {
        val main = startApp()
        main.findViewById<View>(R.id.nav_button_nearby).performClick()
        waitFor { texts(main).contains("B-FL 101") }
        val hosted = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(hosted.any { it is NearbyVehiclesFragment })
        // GET cars around the user; the list starts with the nearest vehicles, nearest first, with their distance and address
        assertTrue(requested("GET /api/prod/v3.02/cars"))
        val shown = texts(main)
        // Both plates must be shown (indexOf gives -1 for a missing one); the nearest is expected
        // above.
        assertTrue(shown.toString(), shown.indexOf("B-FL 101") < shown.indexOf("S-201"))
        // The address is one TextView with a line break between street and city.
        assertTrue(shown.toString(), shown.containsAll(listOf("Compact Car", "310m", "Rathausstraße 5\n10178 Berlin", "E-Scooter", "595m")))
    }

    @Test
    fun tappingANoParkingZoneShowsItsInfo() {
        val main = startApp()
        val map = map(main)
        // Re-reads the polygons on each call, since they appear only after the territories load.
        fun park() = kept<Polygon>(map, "polygons").firstOrNull { (it.tag as? Territory)?.title == "Tiergarten" }
        waitFor { park() != null }
        // Calls the listener the app registered, as the map does on a tap.
        listener<GoogleMap.OnPolygonClickListener>(map, "polygonClickListener").onPolygonClick(park()!!)
        waitFor { texts(main).contains("Tiergarten") }
        // the territory's info sheet over the map, with the backend's title and description
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // The info sheet is a view added to the content frame, not a fragment.
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is TerritoriesInfoDialog && content.getChildAt(it).isShown })
        assertTrue(texts(main).containsAll(listOf("Tiergarten", "Rentals can't end in the park.")))
        // Log entries end with the response status, so the " -> 200" suffix checks the answer too.
        assertTrue(requested("GET /api/prod/v3.02/territories/all -> 200"))
    }

    @Test
    fun tappingAPointOfInterestOpensItsDetails() {
        val main = startApp()
        val map = map(main)
        // the charging hub stands on the map with the pin the backend serves for its type
        fun hub() = kept<Marker>(map, "markers").firstOrNull { it.position.latitude == 52.5215 && it.position.longitude == 13.4110 }
        waitFor { hub() != null }
        assertTrue(requested("GET /api/prod/v3.02/pointsOfInterest -> 200"))
        assertTrue(requested("GET /images/pins/poi-1.png -> 200"))
        listener<GoogleMap.OnMarkerClickListener>(map, "markerClickListener").onMarkerClick(hub()!!)
        waitFor { hosted(main).any { it is PointOfInterestDetailFragment && it.view != null } }
        assertTrue(hosted(main).any { it is PointOfInterestDetailFragment })
        assertTrue(texts(main).containsAll(listOf("Charging hub Alexanderplatz", "Alexanderstr. 5", "Fast chargers for the fleet")))
    }
}
