package app

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cardview.CardFragment
import app.cardview.CardViewControllerCarOpen
import app.cardview.CardViewControllerCarReserved
import app.cardview.CardViewControllerCompactOpenCarCheck
import app.cardview.CardViewControllerReservationDuration
import app.cardview.CardViewControllerReservationEndCheck
import app.cardview.CardWidgetSwipeButton
import app.communication.RequestManager
import app.fragment.AfterRentalPictureFragment
import app.fragment.FiveStarRatingFragment
import app.fragment.ReservationConclusionFragment
import app.global.CurrentUserViewModel
import com.sysarel.customcomponents.otpview.OtpView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RentalJobsTest : AppTestBase() {

    @Before
    fun userAtAlexanderplatz() { System.setProperty("fleet.location", "52.52,13.405") }

    /** The activity's window and the dialogs still showing (Robolectric lists dismissed ones too). */
    private fun roots(main: MainActivity) = listOf(main.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    /** The visible view showing [label] as text or content description; the card's leaving content aside. */
    private fun find(v: View, label: String): View? {
        if (v.visibility != View.VISIBLE || v.id == R.id.item_container_fadeout) return null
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
    }

    private fun card(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<CardFragment>().first()

    private fun controller(main: MainActivity): Any? = CardFragment::class.java.declaredFields
        .filter { app.cardview.CardViewControllerBase::class.java.isAssignableFrom(it.type) }
        .firstNotNullOfOrNull { it.isAccessible = true; it.get(card(main)) }

    /** Logged in, the user picks [plate] from the nearby list: its card opens. */
    private fun openCard(main: MainActivity, email: String, plate: String) {
        logIn(main, email, "$email-pass")
        main.onBackPressed()
        waitFor { main.findViewById<View>(R.id.nav_button_nearby)?.isShown == true }
        main.findViewById<View>(R.id.nav_button_nearby).performClick()
        waitFor { (main.findViewById<RecyclerView>(R.id.listVehicle)?.adapter?.itemCount ?: 0) > 0 }
        val list = main.findViewById<RecyclerView>(R.id.listVehicle)
        // the user scrolls down the list to the vehicle
        for (i in 0 until list.adapter!!.itemCount) if (!shown(main, plate)) { list.scrollToPosition(i); waitFor { shown(main, plate) || list.layoutManager!!.findViewByPosition(i) != null } }
        tap(main, plate)
    }

    /** Reserve on the card, the terms accepted when asked, the first duration of the picker. */
    private fun reserve(main: MainActivity) {
        tap(main, main.getString(R.string.vehicleRentCardButtonReserve))
        waitFor { controller(main) is CardViewControllerReservationDuration || roots(main).any { it.findViewById<View>(R.id.checkbox)?.isShown == true } }
        roots(main).firstNotNullOfOrNull { it.findViewById<CheckBox>(R.id.checkbox) }?.isChecked = true
        roots(main).firstNotNullOfOrNull { it.findViewById<View>(R.id.button_accept) }?.performClick()
        waitFor { controller(main) is CardViewControllerReservationDuration }
        tap(main, main.getString(R.string.card_reservation_duration_picker_button_next))
    }

    /** Slides [label]'s slider to its end: its own trigger fires, as at the end of a swipe. */
    private fun swipe(main: MainActivity, label: String) {
        waitFor { shown(main, label) }
        val slider = roots(main).firstNotNullOf { find(it, label) } as CardWidgetSwipeButton
        CardWidgetSwipeButton::class.java.getDeclaredMethod("trigger").apply { isAccessible = true }.invoke(slider)
    }

    /**
     * Slides the open-check card's slider, confirms the territory's fee or credit dialog where the position asks for it,
     * and declines the add-on offer where it comes (the vehicle read from the app's store may carry no add-ons).
     */
    private fun slideToOpen(main: MainActivity) {
        val no = main.getString(R.string.card_open_vehicle_alert_upselling_button_no)
        val opening = { backend.requests().drop(mark).any { it.contains("/car/open") } }
        swipe(main, main.getString(R.string.vehicleOpenCheckCardSlideButton))
        waitFor { roots(main).any { it.findViewById<View>(R.id.buttonConfirm)?.isShown == true } || shown(main, no) || opening() }
        roots(main).firstNotNullOfOrNull { it.findViewById<View>(R.id.buttonConfirm) }?.takeIf { it.isShown }?.performClick()
        waitFor { shown(main, no) || opening() }
        if (shown(main, no)) tap(main, no)
    }

    /** Taps the shown view with [id] on the screen or in a dialog or sheet above it. */
    private fun tapId(main: MainActivity, id: Int) {
        waitFor { roots(main).any { it.findViewById<View>(id)?.isShown == true } }
        roots(main).firstNotNullOf { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }.performClick()
    }

    /** Views removed while sliding out leave the window when their animation ends on a frame; Robolectric draws none. */
    private fun finishSlidingOut(main: MainActivity) {
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        val leaving = ViewGroup::class.java.getDeclaredField("mDisappearingChildren").apply { isAccessible = true }
        val finish = ViewGroup::class.java.getDeclaredMethod("finishAnimatingView", View::class.java, android.view.animation.Animation::class.java)
        (leaving.get(content) as? List<*>)?.toList()?.forEach { finish.apply { isAccessible = true }.invoke(content, it, (it as View).animation) }
    }

    /** Where the vehicle asks for the helmets, the user confirms two; then the in-ride card. */
    private fun pastTheHelmetCheck(main: MainActivity) {
        waitFor { controller(main) is CardViewControllerCarOpen || shown(main, main.getString(R.string.vehicleCheckButtonTwoHelmets)) }
        if (shown(main, main.getString(R.string.vehicleCheckButtonTwoHelmets))) tap(main, main.getString(R.string.vehicleCheckButtonTwoHelmets))
        waitFor { controller(main) is CardViewControllerCarOpen && texts(main).contains("Slide to end the ride") }
    }

    /** Slides the in-ride card's end slider: the end request, then the after-rental picture screen. */
    private fun endRide(main: MainActivity) {
        finishSlidingOut(main)
        swipe(main, main.getString(R.string.vehicleOpenCardButtonEnd))
        waitFor { reservationCall("end") && hosted(main).any { it is AfterRentalPictureFragment } }
    }

    /** Cancel on the reserved card, then its confirmation: the card closes. */
    private fun cancelReservation(main: MainActivity) {
        tap(main, main.getString(R.string.vehicleReservedCardButtonCancel))
        waitFor { controller(main) is CardViewControllerReservationEndCheck }
        tap(main, main.getString(R.string.vehicleReservationCardConfirmButton))
        waitFor { controller(main) == null && !texts(main).contains("B-FL 101") }
    }

    private fun reservationCall(action: String) = backend.requests().any { it.matches(Regex("\\w+ /api/prod/v3.02/(users/\\d+/)?reservations/\\d+/$action -> 200")) }

    /** Another customer, set up over HTTP, reserves [carId]. */
    private fun reservedByAnother(email: String, carId: Int) {
        existingCustomer(email, "$email-pass")
        val token = backend.token(email)
        val id = Regex("\"userId\":(\\d+)").find(call("GET", "api/prod/v3.02/me", token, null))!!.groupValues[1]
        call("POST", "api/prod/v3.02/accept-terms?versionId=11&locationId=1", token, "{}")
        call("POST", "api/prod/v3.02/users/$id/reservations/begin", token, """{"carId":$carId}""")
    }


    @Test
    fun reserveAFreeCarAndCancel() {
        val main = startApp()
        openCard(main, "rita@fleet.example", "B-FL 101")
        reserve(main)
        waitFor { controller(main) is CardViewControllerCarReserved && texts(main).contains("Start rental") }
        // the terms were accepted, the reservation began; the card counts down the reserved time
        assertTrue(requested("POST /api/prod/v3.02/accept-terms"))
        assertTrue(backend.requests().any { it.matches(Regex("POST /api/prod/v3.02/users/\\d+/reservations/begin -> 200")) })
        assertTrue(texts(main).containsAll(listOf("B-FL 101", "Cancel", "Start rental")))
        assertTrue(texts(main).any { it.matches(Regex("1[0-4]:[0-5][0-9]")) })
        cancelReservation(main)
        assertTrue(backend.requests().any { it.matches(Regex("POST /api/prod/v3.02/users/\\d+/reservations/\\d+/end -> 200")) })
        assertFalse(texts(main).contains("B-FL 101"))
        // the closed card's model no longer follows the user, and its controllers' request watchers are off the bus
        waitFor(1)
        markRequests()
        val failures = mutableListOf<SubscriberExceptionEvent>()
        main.bus.register(object { @Subscribe fun on(e: SubscriberExceptionEvent) { failures.add(e) } })
        main.bus.post(CurrentUserViewModel.EventActiveUserChanged(main.userViewModel))
        waitFor(1)
        assertFalse(sent("GET /api/prod/v3.02/cars/101"))
        assertEquals(listOf<SubscriberExceptionEvent>(), failures)
        assertFalse(main.bus.hasSubscriberForEvent(RequestManager.EventRequestStateChanged::class.java))
    }

    @Test
    fun reservingACarThatAnotherCustomerReservedIsRefused() {
        val main = startApp()
        openCard(main, "sam@fleet.example", "B-FL 102")
        waitFor { sent("GET /api/prod/v3.02/cars/102 -> 200") } // the card has the vehicle from the backend, still free
        reservedByAnother("olga@fleet.example", 102)
        reserve(main)
        val refused = { backend.requests().any { it.matches(Regex("POST /api/prod/v3.02/users/\\d+/reservations/begin -> 409")) } }
        // the backend refused the begin (409); the user is told the vehicle is already reserved
        waitFor { refused() && ShadowToast.getTextOfLatestToast() != null }
        assertTrue(refused())
        assertEquals(main.getString(R.string.error_message_network_10402), ShadowToast.getTextOfLatestToast())
        assertFalse(controller(main) is CardViewControllerCarReserved)
    }

    @Test
    fun rentOpenParkAndEnd() {
        // the user stands beside E-301 and allowed location access
        System.setProperty("fleet.location", "52.5299,13.3967")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = startApp()
        openCard(main, "rosa@fleet.example", "E-301")
        reserve(main)
        tap(main, main.getString(R.string.vehicleReservedCardButtonNext))
        waitFor { controller(main) is CardViewControllerCompactOpenCarCheck }
        assertTrue(texts(main).containsAll(listOf("Is the vehicle clean?", "Is there any new damage?")))
        slideToOpen(main)
        waitFor { reservationCall("car/open") }
        pastTheHelmetCheck(main)
        // the open request reached the backend; the in-ride card shows the vehicle, park and the end slider
        assertTrue(texts(main).containsAll(listOf("E-301", "Park", "Slide to end the ride")))
        // in ride: park (lock) shows the parked card, unpark (unlock), the saddle opened from the hardware actions
        tap(main, main.getString(R.string.card_in_ride_button_park_mode))
        waitFor { reservationCall("car/lock") && texts(main).contains("Parking started") }
        assertFalse(texts(main).contains("Park")) // the park button shows only the unpark icon
        tap(main, main.getString(R.string.vehicleOpenCardButtonPark))
        waitFor { reservationCall("car/unlock") && texts(main).contains("Park") }
        assertTrue(texts(main).contains("Park"))
        main.findViewById<View>(R.id.header_floating_button_right).performClick()
        tapId(main, R.id.hardwareActionSaddle)
        waitFor { reservationCall("car/saddle") }
        assertTrue(reservationCall("car/saddle"))
        // end ride: the end request reached the backend; the picture skipped, the questionnaire skipped, then the rating
        endRide(main)
        tapId(main, R.id.cameraViewButtonClose)
        // the skip alert continues only once its question is ticked
        val skipAlert = { roots(main).firstOrNull { find(it, main.getString(R.string.after_rental_picture_skip_alert_question)) != null } }
        waitFor { skipAlert() != null }
        assertFalse(skipAlert()!!.findViewById<View>(R.id.alert_info_button_primary_action).isEnabled)
        skipAlert()!!.findViewById<View>(R.id.input_answer).performClick()
        tap(main, main.getString(R.string.after_rental_picture_skip_alert_button_continue))
        tapId(main, R.id.skipButton)
        tapId(main, R.id.outroCloseButton)
        waitFor { hosted(main).any { it is FiveStarRatingFragment || it is ReservationConclusionFragment } }
        assertTrue(reservationCall("end"))
        assertTrue(hosted(main).any { it is FiveStarRatingFragment || it is ReservationConclusionFragment })
    }

    @Test
    fun openACarThatAsksForTheTextedCode() {
        // the user stands beside S-201, whose type asks for a second factor by SMS
        System.setProperty("fleet.location", "52.5219,13.4132")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = startApp()
        markRequests()
        val email = "sue@fleet.example"
        openCard(main, email, "S-201")
        reserve(main)
        tap(main, main.getString(R.string.vehicleReservedCardButtonNext))
        val mailed = backend.lastCode(email)
        slideToOpen(main)
        // the open without a code was refused and a code texted; the SMS dialog asks for it
        waitFor { backend.lastCode(email) != mailed && shown(main, main.getString(R.string.two_factor_authentication_enter_code_label)) }
        val texted = backend.lastCode(email)!!
        val otp = roots(main).firstNotNullOf { it.findViewById<OtpView>(R.id.twoFactorAuthOtp) }
        otp.pasteToEditText(String.format("%06d", (texted.toInt() + 1) % 1000000))
        waitFor { shown(main, main.getString(R.string.two_factor_authentication_invalid_code)) }
        otp.pasteToEditText(texted)
        pastTheHelmetCheck(main)
        // refused without the code and with the wrong one, opened with the texted one
        assertEquals(2, backend.requests().drop(mark).count { it.matches(Regex("POST /api/prod/v3.02/users/\\d+/reservations/\\d+/car/open -> 403")) })
        assertTrue(reservationCall("car/open"))
        assertTrue(texts(main).containsAll(listOf("S-201", "Slide to end the ride")))
    }

    @Test
    fun textedCodeAskedWhileTheScreenTurns() {
        System.setProperty("fleet.location", "52.5219,13.4132")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = startApp()
        openCard(main, "tom@fleet.example", "S-201")
        reserve(main)
        tap(main, main.getString(R.string.vehicleReservedCardButtonNext))
        slideToOpen(main)
        waitFor { shown(main, main.getString(R.string.two_factor_authentication_enter_code_label)) }
        // the system builds the activity again: the dialog, without its request, closes; the reservation stays
        mainController.recreate()
        val turned = mainController.get()
        waitFor { controller(turned) is CardViewControllerCarReserved }
        assertEquals(null, turned.supportFragmentManager.findFragmentByTag("TwoFactorAuthSmsDialog"))
        // S-201 is free again for the other tests
        cancelReservation(turned)
    }

    @Test
    fun afterRentalPictureIsSentThenTheRating() {
        // beside E-301, location and camera access allowed
        System.setProperty("fleet.location", "52.5299,13.3967")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val main = startApp()
        openCard(main, "pia@fleet.example", "E-301")
        reserve(main)
        tap(main, main.getString(R.string.vehicleReservedCardButtonNext))
        slideToOpen(main)
        pastTheHelmetCheck(main)
        endRide(main)
        // the picture is taken and uploaded; a second later the survey, then the rating
        tapId(main, R.id.cameraViewButtonTake)
        waitFor { reservationCall("pictures") }
        assertTrue(reservationCall("pictures"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tapId(main, R.id.skipButton)
        tapId(main, R.id.outroCloseButton)
        waitFor { hosted(main).any { it is FiveStarRatingFragment } }
        assertTrue(hosted(main).any { it is FiveStarRatingFragment })
    }

    @Test
    fun honkFromTheReservedCard() {
        val main = startApp()
        openCard(main, "hugo@fleet.example", "B-FL 101")
        reserve(main)
        waitFor { controller(main) is CardViewControllerCarReserved }
        // B-FL 101 greets: the reserved card's right button opens the hardware actions; honk sends the greet
        main.findViewById<View>(R.id.header_floating_button_right).performClick()
        waitFor { shown(main, main.getString(R.string.hardware_actions_honk)) }
        tapId(main, R.id.hardwareActionHonk)
        waitFor { reservationCall("car/greet") && shown(main, main.getString(R.string.hardware_actions_success_message)) }
        assertTrue(reservationCall("car/greet"))
        assertTrue(shown(main, main.getString(R.string.hardware_actions_success_message)))
        // the car is free again for the other tests
        cancelReservation(main)
    }
}
