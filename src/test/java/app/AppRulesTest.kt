/*
 * Robolectric tests that each pin one app rule by driving real classes on the paused main looper
 * and advancing its clock by hand. The marker test lays out a map view and calls the hex-grid
 * container's private display-list method through reflection. The limiter and tick tests step
 * virtual time in fixed amounts, and the credential test rebuilds the expected hash chain itself.
 * The deeplink test feeds links into the main activity, and the card test checks which controller
 * each reservation state selects.
 */
package app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.navigation.Navigation
import app.cardview.CardViewControllerCarFree
import app.cardview.CardViewControllerCarOpen
import app.cardview.CardViewControllerCarReserved
import app.cardview.CardViewModel
import app.global.TimeManager
import app.map.MapMarker
import app.map.MapMarkerCar
import app.map.MapMarkerCluster
import app.map.MapMarkerContainerHexGrid
import app.util.InvocationLimiter
import app.util.Util
import app.vehicle.dto.VehicleDTO
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.sysarel.fleetapi.model.Vehicle
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64

/** The rules the app's core rests on: clustering, debouncing, credentials, ticks, deeplinks, card choice. */
@RunWith(RobolectricTestRunner::class)
class AppRulesTest : AppTestBase() {
    /**
     * A getter, so each use fetches the shadow of the main looper; all timing in these tests
     * depends on advancing it explicitly.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun introSeen() {
        // Marks the tutorial as already triggered before each test so it does not open on its own;
        // the preference file and key must match the ones the app reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.levy.app", 0).edit()
            .putBoolean("tutorial.auto.triggered", true).commit()
    }

    /**
     * A vehicle of type 1 with a chosen reservation state; the clustering test expects state 2 to
     * keep a car out of clusters.
     */
    private fun car(id: Long, lat: Double, lon: Double, state: Int = 0) =
        MapMarkerCar(VehicleDTO(Vehicle(id, vehicleTypeId = 1, lat = lat, lon = lon, reservationState = state)))

    @Suppress("UNCHECKED_CAST")
    private fun shown(markers: List<MapMarker>, zoom: Float): List<MapMarker> {
        // Measured and laid out at 1080 by 1920, so the map has a nonzero size to place markers
        // on.
        val view = MapView(RuntimeEnvironment.getApplication()).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        var map: GoogleMap? = null
        view.getMapAsync { map = it }
        // getMapAsync delivers the map through the looper, so the looper is idled before map is
        // read; a null here means the callback never ran.
        looper.idle()
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.52, 13.405), zoom))
        // Reflection reaches the private onCreateMarkerDisplayList, so renaming it or changing its
        // parameters breaks this helper at run time rather than at compile time.
        return MapMarkerContainerHexGrid::class.java.getDeclaredMethod("onCreateMarkerDisplayList", List::class.java, GoogleMap::class.java)
            .apply { isAccessible = true }.invoke(MapMarkerContainerHexGrid(), markers, map) as List<MapMarker>
    }

    @Test
    fun hexGridClustersNearSimilarMarkersOnly() {
        // at street zoom two cars 10 m apart share one cluster; a car 2 km away and a reserved car stay apart
        val near = listOf(car(1, 52.5200, 13.4050), car(2, 52.5199, 13.4051))
        val far = car(3, 52.5400, 13.4050)
        val reserved = car(4, 52.5200, 13.4052, state = 2)
        val street = shown(near + far + reserved, 15f)
        assertEquals(3, street.size)
        assertEquals(1, street.count { it is MapMarkerCluster })
        assertTrue(street.containsAll(listOf(far, reserved)))
        // above zoom 20 nothing clusters, even cars at the same spot
        assertEquals(2, shown(listOf(car(5, 52.52, 13.405), car(6, 52.52, 13.405)), 21f).count { it is MapMarkerCar })
    }

    @Test
    fun invocationLimiterRunsOnceAfterTheLastCallsQuietTime() {
        var runs = 0
        // With a 300 ms quiet time, calls at 0 and 200 ms give no run by 400 ms and exactly one
        // run at 500 ms, which is 300 ms after the second call. None follow after that.
        val limiter = InvocationLimiter({ runs++ }, 300)
        limiter.invoke()
        looper.idleFor(Duration.ofMillis(200))
        limiter.invoke()
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(0, runs)
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(1, runs)
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(1, runs)
    }

    @Test
    fun credentialsAreTheLowercaseEmailAndThePepperedPasswordHash() {
        // peppers as in res/values/urls.xml; SHA-1 in lowercase hex, three password rounds, then salted with the e-mail
        fun sha1(s: String) = MessageDigest.getInstance("SHA-1").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
        // Three nested rounds, innermost first, each prefix a pepper to the previous hex digest;
        // the outer hash then adds the fourth pepper and the lowercased e-mail.
        val h3 = sha1("standin-pepper-2" + sha1("standin-pepper-1" + sha1("standin-pepper-0" + "Secret123!")))
        val expected = "erika@example.com:" + sha1("standin-pepper-3" + "erika@example.com" + h3)
        val sent = Util.encryptCredentials("Erika@Example.com", "Secret123!", RuntimeEnvironment.getApplication())
        // The app returns Base64 of the e-mail, a colon and the hash, so the result is decoded
        // before comparing.
        assertEquals(expected, String(Base64.getDecoder().decode(sent)))
    }

    @Test
    fun timeManagerTicksEveryHalfSecondWhileEnabled() {
        // Relies on a new AppEvent's bus being the one the time manager posts to, with ticking on
        // without any setup.
        val timeManager = (RuntimeEnvironment.getApplication() as CarSharingApplication).timeManager
        val ticks = mutableListOf<Long>()
        val bus = AppEvent().bus
        val listener = object { @Subscribe fun on(e: TimeManager.OnTick) { ticks.add(SystemClock.uptimeMillis()) } }
        bus.register(listener)
        looper.idleFor(Duration.ofMillis(2000))
        assertTrue(ticks.size >= 4)
        // 2000 ms at 500 ms spacing gives at least four ticks, each exactly 500 ms after the one
        // before.
        assertTrue(ticks.zipWithNext { a, b -> b - a }.all { it == 500L })
        timeManager.setTickEnabled(false)
        val count = ticks.size
        looper.idleFor(Duration.ofMillis(2000))
        assertEquals(count, ticks.size)
        bus.unregister(listener)
    }

    @Test
    fun deeplinksOpenTheirScreens() {
        val main = startApp()
        val panel = Navigation.findNavController(main, R.id.nav_host_fragment_panel)
        fun open(link: String) {
            main.deeplinkManager.attachDeeplink(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            main.deeplinkManager.processDeeplink()
            looper.idle()
        }
        // Reads an argument of the panel's current back-stack entry; null when the entry has no
        // such argument.
        fun arg(name: String) = panel.currentBackStackEntry!!.arguments?.get(name)
        open("levy://view/registration/SPRING24")
        assertEquals(R.id.registrationPersonalDataFragment, panel.currentDestination!!.id)
        assertEquals("SPRING24", arg("promotionCode"))
        open("levy://view/registration")
        assertEquals(R.id.registrationPersonalDataFragment, panel.currentDestination!!.id)
        assertNull(arg("promotionCode"))
        open("levy://view/login")
        assertEquals(R.id.loginFragment, panel.currentDestination!!.id)
        open("levy://view/profile")
        assertEquals(R.id.webFragment, panel.currentDestination!!.id)
        assertEquals(app.fragment.WebFragment.Destination.QUICK_ACCESS, arg("destination"))
        open("levy://view/videoverification")
        assertEquals(R.id.fragmentVideoVerification, panel.currentDestination!!.id)
        open("levy://view/map")
        assertEquals(R.id.basePanelFragment, panel.currentDestination!!.id)
        // A non-numeric car id selects nothing; a numeric one sets vehicleId and loads that car
        // from the backend.
        open("levy://select/car/abc")
        assertNull(main.activityAccessor.vehicleId)
        open("levy://select/car/101")
        assertEquals(101, main.activityAccessor.vehicleId)
        waitFor { texts(main).contains("B-FL 101") }
        assertTrue(requested("GET /api/prod/v3.02/cars/101") && texts(main).contains("B-FL 101"))
    }

    @Test
    fun cardControllerFollowsTheReservationState() {
        // Only states 0, 2 and 3 map to a controller; state 1 and null give none.
        fun controller(state: Int?) = CardViewModel(VehicleDTO(Vehicle(101, reservationState = state))).autoDetectedController
        assertEquals(CardViewControllerCarFree::class.java, controller(0))
        assertEquals(CardViewControllerCarReserved::class.java, controller(2))
        assertEquals(CardViewControllerCarOpen::class.java, controller(3))
        assertNull(controller(1))
        assertNull(controller(null))
    }
}
