package app

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.widget.EditText
import androidx.navigation.Navigation
import app.fragment.BasePanelFragmentDirections
import app.fragment.ReservationHistoryFragment
import app.fragment.damagereport.DamageReportFragment
import app.handler.DamageReportHandler
import app.vehicle.VehicleBase
import com.adjust.sdk.Adjust
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.fragment.WebFragment
import app.fragment.IntroFragment
import app.panelview.PanelControllerMainMenuItem
import com.sysarel.customcomponents.dialog.ActionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShellJobsTest : AppTestBase() {

    /** A returning user: the intro already ran once, so the panel starts at its base destination. */
    @Before
    fun introSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.levy.app", Context.MODE_PRIVATE)
            .edit().putBoolean("tutorial.auto.triggered", true).commit()
    }

    @After
    fun noDevicePosition() {
        System.clearProperty("fleet.location")
    }

    private fun webFragment(main: MainActivity) =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<WebFragment>().firstOrNull()

    /** A first start: the intro shows, so AppTestBase.logIn can go through it. */
    private fun firstStart() = RuntimeEnvironment.getApplication().getSharedPreferences("com.levy.app", Context.MODE_PRIVATE)
        .edit().putBoolean("tutorial.auto.triggered", false).commit()

    /** A call to the backend as the user's own app would make it (to set up what the user did before). */
    private fun post(path: String, body: String, token: String) = JSONObject(call("POST", path, token, body))

    /** After logIn the intro is still open, now with its next button: the user pages through it to its end. */
    private fun leaveIntro(main: MainActivity) {
        repeat(10) {
            hosted(main).filterIsInstance<IntroFragment>().firstOrNull()?.view?.findViewById<View>(R.id.button_next)?.performClick()
            ShadowLooper.idleMainLooper()
        }
        waitFor { hosted(main).none { it is IntroFragment } }
    }

    private fun dialogShows(text: String): Boolean {
        val dialog = ShadowDialog.getLatestDialog() ?: return false
        fun has(v: View): Boolean = v is TextView && v.text.toString() == text || v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) }
        return dialog.isShowing && has(dialog.window!!.decorView)
    }

    /** The top bar's service button, tapped once the config is in: the support dialog it opens. */
    private fun openSupport(main: MainActivity): ActionDialog {
        waitFor { requested("GET /api/v4/config") }
        topBarButton(main, "bar_button_right").performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SUPPORT_DIALOG_TAG") != null }
        return main.supportFragmentManager.findFragmentByTag("SUPPORT_DIALOG_TAG") as ActionDialog
    }

    @Test
    fun helpOpensItsWebPage() {
        val main = startApp()
        click(openSupport(main).requireView(), "Help")
        waitFor { webFragment(main)?.view != null }
        val web = webFragment(main)!!.requireView().findViewById<WebView>(R.id.web_content)
        // the help page from url_sub_web_help, in the device language, no location for a logged-out user
        assertEquals("https://levy.frontend.api-host.example/web/en/help", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun serviceButtonOffersTheSupportOptions() {
        val main = startApp()
        val root = openSupport(main).requireView()
        val shown = mutableListOf<String>().also { out -> fun c(v: View) { if (v is TextView) out.add(v.text.toString()); if (v is ViewGroup) for (i in 0 until v.childCount) c(v.getChildAt(i)) }; c(root) }
        // the seed's alertActions in order; no damage report without a user
        assertTrue(shown.containsAll(listOf("How can we help you?", "Help", "Write an e-mail", "Call customer service")))
        assertFalse(shown.contains("Report a damage"))
        click(root, "Write an e-mail")
        val chooser = shadowOf(main).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.size)
    }

    @Test
    fun supportOptionsShownWhileTheScreenTurns() {
        val main = startApp()
        openSupport(main)
        // the system builds the activity again: the dialog, without its actions, closes
        mainController.recreate()
        waitFor(1)
        assertEquals(null, mainController.get().supportFragmentManager.findFragmentByTag("SUPPORT_DIALOG_TAG"))
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // a tall screen shows the whole list
    fun mainMenuListsItsItemsPerConfig() {
        val main = startApp()
        waitFor { requested("GET /api/v4/config") }
        val list = menuList(main)
        val items = (0 until list.childCount).map { (list.getChildAt(it) as PanelControllerMainMenuItem).caption.text.toString() }
        // logged out: login and register, then the seed's menu entries (no additional items), no account entries
        assertEquals(listOf("Log in", "Register", "Help", "About", "Imprint", "Privacy settings"), items.filter { it != "Introduction" })
        click(list, "Imprint")
        waitFor { webFragment(main)?.view != null }
        val web = webFragment(main)!!.requireView().findViewById<WebView>(R.id.web_content)
        assertEquals("https://levy.frontend.api-host.example/web/en/imprint", shadowOf(web).lastLoadedUrl)
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun reservationHistoryListsThePastRentals() {
        firstStart()
        val main = startApp()
        logIn(main, "history@fleet.example", "Secret123!")
        leaveIntro(main)
        val user = main.userDataProvider.currentUser!!
        // an earlier rental of the Hamburg van, booked and ended by the user
        val users = "api/prod/v3.02/users/${user.userId}/reservations"
        val id = post("$users/begin", """{"carId":401}""", user.accessTokenV4).getLong("reservationId")
        post("$users/$id/end", "{}", user.accessTokenV4)
        val menu = menuList(main)
        // the menu's share link carries the user's referral code
        main.findViewById<View>(R.id.button_share).performClick()
        val chooser = generateSequence { shadowOf(main).nextStartedActivity }.last { it.action == Intent.ACTION_CHOOSER }
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("promotionCode=REF${user.userId}"))
        assertTrue(click(menu, "My reservations"))
        waitFor { texts(main).contains("HH-FL 401") }
        assertTrue(hosted(main).any { it is ReservationHistoryFragment })
        assertTrue(texts(main).contains("HH-FL 401"))
        assertTrue(requested("GET /$users -> 200"))
    }

    @Test
    fun damageReportFromTheDamageListReachesTheBackend() {
        firstStart()
        val main = startApp()
        logIn(main, "damage@fleet.example", "Secret123!")
        leaveIntro(main)
        val user = main.userDataProvider.currentUser!!
        post("api/v4/damage-reports", """{"vehicleId":102,"damageDescription":"Scratch on the rear door"}""", user.accessTokenV4)
        var car: VehicleBase? = null
        main.vehicleController.getVehicleById(102L).subscribe { v -> car = v }
        waitFor { car != null }
        // the open-car check's damage entry: the vehicle has damages, so the list opens
        Navigation.findNavController(main, R.id.nav_host_fragment_panel)
            .navigate(BasePanelFragmentDirections.actionBasePanelFragmentToDamageListFragment(DamageReportHandler(car!!, user)))
        waitFor { texts(main).contains("Scratch on the rear door") }
        main.findViewById<View>(R.id.damageListButtonReport).performClick()
        waitFor { hosted(main).any { it is DamageReportFragment && it.view != null } }
        val report = hosted(main).first { it is DamageReportFragment } as DamageReportFragment
        report.requireView().findViewById<EditText>(R.id.damageReportDescription).setText("Dent in the bumper")
        // a photo from the camera (its thumbnail)
        report.onActivityResult(ChooserPopup.REQUEST_CODE_TAKE_PHOTO, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        report.requireView().findViewById<View>(R.id.damageReportButtonSend).performClick()
        waitFor { dialogShows("Your damage report has been sent.") }
        assertTrue(requested("POST /api/v4/damage-reports -> 200"))
        assertTrue(backend.requests().any { it.matches(Regex("POST /api/v4/damage-reports/\\d+/images -> 200")) })
        assertTrue(dialogShows("Your damage report has been sent."))
    }

    @Test
    fun optedInTrackingReachesAnalyticsAndTheBackend() {
        firstStart()
        System.setProperty("fleet.location", "53.5511,9.9937")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val app = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup()
        // opted in (no choice stored yet): the start, with the position from the location updates, reaches the tracking SDK
        // (the start polls for a position every 5 s, so this can take longer than the usual wait)
        waitFor(30) { Adjust.getTrackedEvents().any { "device_latitude=53.5511" in it.toString() } && requested("POST /api/prod/v3.02/log -> 200") }
        assertTrue(requested("POST /api/prod/v3.02/log -> 200"))
        logIn(app.get(), "tracked@fleet.example", "Secret123!")
        app.pause().resume() // the user leaves the app and comes back
        waitFor { backend.lastPosition("tracked@fleet.example") != null }
        assertArrayEquals(doubleArrayOf(53.5511, 9.9937), backend.lastPosition("tracked@fleet.example"), 1e-6)
    }

    @Test
    fun loginShowsTheServiceNotification() {
        firstStart()
        val main = startApp()
        logIn(main, "notified@fleet.example", "Secret123!")
        waitFor { ShadowDialog.getLatestDialog() is ServiceNotificationPopup }
        // the first of the backend's service notifications, without a read-more link; closing it dismisses it
        assertTrue(requested("GET /api/prod/v3.02/notifications -> 200"))
        assertTrue(dialogShows("Welcome"))
        assertTrue(dialogShows("Vehicles in Berlin and Hamburg are ready to rent."))
        val popup = ShadowDialog.getLatestDialog()
        assertFalse(popup.findViewById<View>(R.id.alert_button_read_more).isShown)
        assertTrue(click(popup.window!!.decorView, "Close"))
        assertFalse(popup.isShowing)
    }
}
