/*
 * Runs the app's navigation flows end to end under Robolectric: a registration deep link carrying
 * a promotion code, a walking route drawn to a car picked from the nearby list, and the QR
 * reader's typed vehicle number, both answered and failed. Each test starts MainActivity, either
 * through AppTestBase's startApp or through the launcher activity in openLink. It then polls with
 * waitFor until the shown texts and the backend's request log (requested) reach the expected
 * state. Map shapes are read by reflection from the private fields of the map's GoogleMap.
 */
package app

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.fragment.qrscanner.QrIntroFragment
import app.fragment.qrscanner.QrReaderFragment
import app.fragment.registration.RegistrationPersonalDataFragment
import app.fragment.NearbyVehiclesFragment
import app.map.MapFragment
import androidx.recyclerview.widget.RecyclerView
import app.ux.widgets.WidgetInputField
import app.view.WidgetInputOneLine
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NavigationJobsTest : AppTestBase() {

    @Before
    fun returningUserAtAlexanderplatz() {
        // The position is given as "latitude,longitude"; the walking route asserted below must
        // start exactly here, at (52.52, 13.405).
        System.setProperty("fleet.location", "52.52,13.405")
        RuntimeEnvironment.getApplication().getSharedPreferences("com.levy.app", 0).edit()
            .putBoolean("tutorial.auto.triggered", true).commit()
    }

    /** The OS starts the launcher activity with the link's VIEW intent (manifest filter); it starts MainActivity. */
    private fun openLink(link: String): MainActivity {
        // setup() takes LaunchActivity through create, start and resume, so it has handled the
        // VIEW intent before its started activity is read.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)).setup().get()
        // MainActivity is built from the exact intent LaunchActivity started, so whatever it put
        // in that intent reaches MainActivity unchanged.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    @Test
    fun registrationLinkCarriesItsPromotionCode() {
        val main = openLink("levy://view/registration/WELCOME10")
        // Both conditions are awaited together because the text only appears once the asynchronous
        // validation has answered.
        waitFor { requested("POST /api/v4/promotion-codes/validate") && texts(main).contains("10 EUR start credit") }
        // short registration (remote config) opens with the code filled in and checked by the backend
        val form = hosted(main).first { it is RegistrationPersonalDataFragment }.requireView()
        // The field must hold the link's last path segment, "WELCOME10", unchanged.
        assertEquals("WELCOME10", form.findViewById<WidgetInputField>(R.id.input_promotion_code).input)
        assertTrue(requested("POST /api/v4/promotion-codes/validate -> 200"))
        assertTrue(texts(main).contains("10 EUR start credit"))
    }

    @Test
    fun selectedCarGetsAWalkingRoute() {
        // the user allowed location access
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = startApp()
        val map = MapFragment::class.java.getDeclaredField("map").apply { isAccessible = true }
            .get(hosted(main).first { it is MapFragment }) as GoogleMap
        val car = LatLng(52.5205, 13.4095)
        // the user picks car 101 from the nearby list: its card opens and a walking route to it is drawn
        main.findViewById<View>(R.id.nav_button_nearby).performClick()
        waitFor { texts(main).contains("B-FL 101") }
        // findViewWithText returns the TextView holding the plate. That view itself takes no taps.
        var item: View = hosted(main).first { it is NearbyVehiclesFragment }.requireView().findViewWithText("B-FL 101")
        // Climbs up to the RecyclerView's direct child, which is the row whose click opens the
        // card.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        waitFor { kept<Polyline>(map, "polylines").isNotEmpty() }
        assertTrue(texts(main).contains("B-FL 101"))
        assertTrue(requested("GET /directions/directions -> 200"))
        // single() fails if the map holds no line or more than one, so the route must be drawn as
        // exactly one polyline.
        val route = kept<Polyline>(map, "polylines").single().points
        assertEquals(LatLng(52.52, 13.405), route.first())
        assertEquals(car, route.last())
        // More than three points means the line is not just a straight segment between the user
        // and the car.
        assertTrue(route.size > 3)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> kept(map: GoogleMap, field: String) =
        GoogleMap::class.java.getDeclaredField(field).apply { isAccessible = true }.get(map) as List<T>

    /**
     * Searches depth first and checks a group's children before the group itself. runCatching
     * turns each child's miss, and any other exception thrown there, into null.
     * NoSuchElementException is thrown only when neither this view nor any descendant is a
     * TextView with exactly this text.
     */
    private fun View.findViewWithText(text: String): View = (this as? ViewGroup)?.let { g ->
        (0 until g.childCount).asSequence().mapNotNull { runCatching { g.getChildAt(it).findViewWithText(text) }.getOrNull() }.firstOrNull()
    } ?: takeIf { it is TextView && it.text.toString() == text } ?: throw NoSuchElementException(text)

    /** The map's reader button: the intro the first time, then the reader; the reader's view. */
    private fun openReader(main: MainActivity): View {
        // The camera permission is granted before the reader button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        main.findViewById<View>(R.id.nav_button_reader).performClick()
        waitFor { hosted(main).any { it is QrIntroFragment } }
        hosted(main).first { it is QrIntroFragment }.requireView().findViewById<View>(R.id.buttonNext).performClick()
        waitFor { hosted(main).any { it is QrReaderFragment } }
        return hosted(main).first { it is QrReaderFragment }.requireView()
    }

    /** Types the vehicle number: the first tap switches to typing, the second submits. */
    private fun typeVehicle(reader: View, id: String) {
        reader.findViewById<View>(R.id.qrReaderButtonManual).performClick()
        reader.findViewById<WidgetInputOneLine>(R.id.qrReaderInputVehicle).input = id
        reader.findViewById<View>(R.id.qrReaderButtonManual).performClick()
    }

    @Test
    fun qrReaderOpensTheTypedVehiclesCard() {
        val main = startApp()
        // The typed number "301" is expected to come back as the card for plate "E-301".
        typeVehicle(openReader(main), "301")
        waitFor { texts(main).contains("E-301") }
        assertTrue(requested("GET /api/prod/v3.02/cars/301 -> 200"))
        // A successful lookup closes the reader.
        assertFalse(hosted(main).any { it is QrReaderFragment })
        // the intro came once: the next tap on the reader button opens the reader itself
        main.findViewById<View>(R.id.nav_button_reader).performClick()
        waitFor { hosted(main).any { it is QrReaderFragment } }
        assertFalse(hosted(main).any { it is QrIntroFragment })
    }

    @Test
    fun qrReaderTellsTheUserWhenTheServerFails() {
        val main = startApp()
        val reader = openReader(main)
        // failNext makes the next matching request answer 500, as the assertion below checks.
        backend.failNext("GET /api/prod/v3.02/cars/301")
        typeVehicle(reader, "301")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(requested("GET /api/prod/v3.02/cars/301 -> 500"))
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("This vehicle could not be found.", message)
        // After the failure the reader stays open beneath the error dialog, so the user can type
        // again.
        assertTrue(hosted(main).any { it is QrReaderFragment })
    }
}
