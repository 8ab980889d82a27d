package app

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cardview.CardFragment
import app.cardview.CardViewControllerCarReserved
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class RentalJobsTest : AppTestBase() {

    @Before
    fun userAtAlexanderplatz() { System.setProperty("fleet.location", "52.52,13.405") }

    private fun roots(main: MainActivity) = listOf(main.window.decorView) + ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView }

    /** The visible view showing [label] as text or content description. */
    private fun find(v: View, label: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v.contentDescription?.toString() == label || (v is TextView && v.text.toString() == label)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), label)?.let { return it }
        return null
    }

    private fun shown(main: MainActivity, label: String) = roots(main).any { find(it, label) != null }

    /** Taps what shows [label] as the user does: the view, or the nearest one around it that reacts to taps. */
    private fun tap(main: MainActivity, label: String) {
        waitFor { shown(main, label) }
        var v: View? = roots(main).firstNotNullOf { find(it, label) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        waitFor()
    }

    private fun card(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<CardFragment>().first()

    private fun controller(main: MainActivity): Any? = CardFragment::class.java.declaredFields
        .filter { app.cardview.CardViewControllerBase::class.java.isAssignableFrom(it.type) }
        .firstNotNullOfOrNull { it.isAccessible = true; it.get(card(main)) }

    /** Logged in, the user picks [plate] from the nearby list: its card opens. */
    private fun openCard(main: MainActivity, email: String, plate: String) {
        logIn(main, email, "$email-pass")
        main.onBackPressed()
        waitFor()
        main.findViewById<View>(R.id.nav_button_nearby).performClick()
        waitFor { (main.findViewById<RecyclerView>(R.id.listVehicle)?.adapter?.itemCount ?: 0) > 0 }
        val list = main.findViewById<RecyclerView>(R.id.listVehicle)
        // the user scrolls down the list to the vehicle
        for (i in 0 until list.adapter!!.itemCount) if (!shown(main, plate)) { list.scrollToPosition(i); waitFor { shown(main, plate) } }
        tap(main, plate)
    }

    /** Reserve on the card, the terms accepted when asked, the first duration of the picker. */
    private fun reserve(main: MainActivity) {
        tap(main, main.getString(R.string.vehicleRentCardButtonReserve))
        roots(main).firstNotNullOfOrNull { it.findViewById<CheckBox>(R.id.checkbox) }?.let { it.isChecked = true; waitFor() }
        roots(main).firstNotNullOfOrNull { it.findViewById<View>(R.id.button_accept) }?.let { it.performClick(); waitFor() }
        tap(main, main.getString(R.string.card_reservation_duration_picker_button_next))
    }

    /** Another customer, set up over HTTP, reserves [carId]. */
    private fun reservedByAnother(email: String, carId: Int) {
        existingCustomer(email, "$email-pass")
        val token = backend.token(email)
        val id = Regex("\"userId\":(\\d+)").find(call("GET", "api/prod/v3.02/me", token, null))!!.groupValues[1]
        call("POST", "api/prod/v3.02/accept-terms?versionId=11&locationId=1", token, "{}")
        call("POST", "api/prod/v3.02/users/$id/reservations/begin", token, """{"carId":$carId}""")
    }

    private fun call(method: String, path: String, token: String, body: String?): String {
        val c = URL(backend.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        assertEquals(200, c.responseCode)
        return c.inputStream.bufferedReader().readText()
    }

    @Test
    fun reserveAFreeCarAndCancel() {
        val main = startApp()
        openCard(main, "rita@fleet.example", "B-FL 101")
        reserve(main)
        waitFor { controller(main) is CardViewControllerCarReserved }
        // the terms were accepted, the reservation began; the card counts down the reserved time
        assertTrue(requested("POST /api/prod/v3.02/accept-terms"))
        assertTrue(backend.requests().any { it.matches(Regex("POST /api/prod/v3.02/users/\\d+/reservations/begin -> 200")) })
        assertTrue(texts(main).containsAll(listOf("B-FL 101", "Cancel", "Start rental")))
        assertTrue(texts(main).any { it.matches(Regex("1[0-4]:[0-5][0-9]")) })
        tap(main, main.getString(R.string.vehicleReservedCardButtonCancel))
        tap(main, main.getString(R.string.vehicleReservationCardConfirmButton))
        waitFor { controller(main) == null }
        assertTrue(backend.requests().any { it.matches(Regex("POST /api/prod/v3.02/users/\\d+/reservations/\\d+/end -> 200")) })
        assertFalse(texts(main).contains("B-FL 101"))
    }

    @Test
    fun reservingACarThatAnotherCustomerReservedIsRefused() {
        val main = startApp()
        openCard(main, "sam@fleet.example", "B-FL 102")
        reservedByAnother("olga@fleet.example", 102)
        reserve(main)
        waitFor { requested("POST /api/prod/v3.02/users/") }
        // the backend refused the begin (409); the user is told the vehicle is already reserved
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(backend.requests().any { it.matches(Regex("POST /api/prod/v3.02/users/\\d+/reservations/begin -> 409")) })
        assertEquals(main.getString(R.string.error_message_network_10402), ShadowToast.getTextOfLatestToast())
        assertFalse(controller(main) is CardViewControllerCarReserved)
    }
}
