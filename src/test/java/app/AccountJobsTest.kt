/*
 * Drives the account flows end to end under Robolectric against the backend that AppTestBase
 * starts: login with the mailed two-factor code, registration, privacy settings, terms before a
 * reservation, video verification, the user banner and registration through a web page. Each test
 * starts the app with startApp, types into and clicks the real views, and polls with waitFor until
 * the backend's request log or the view tree shows the next step. It then asserts on requests,
 * toasts, shown texts and the stored UserAccount. Two @After methods put back the PayPal account
 * and the backend config that single tests change.
 */
package app

import android.Manifest
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import android.widget.CheckBox
import app.fragment.BasePanelFragmentDirections
import app.fragment.IntroFragment
import app.fragment.LoginFragment
import app.fragment.PrivacySettingsFragment
import app.fragment.WebFragment
import app.communication.WebViewJSInterface
import app.fragment.registration.RegistrationCardDataFragment
import app.fragment.videoverification.VideoVerificationCameraFragment
import app.fragment.videoverification.VideoVerificationFragment
import app.model.VideoVerificationModel
import app.fragment.registration.RegistrationPersonalDataFragment
import app.fragment.registration.RegistrationSuccessfulFragment
import app.model.UserAccount
import app.ux.widgets.WidgetInputField
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.PayPalAccountNonce
import app.global.UserDataProvider
import com.onesignal.OneSignal
import com.sysarel.customcomponents.otpview.OtpView
import com.sysarel.customcomponents.panel.SettingsItemView
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The backend is shared by every test of the class, so each test uses its own e-mail address to
 * keep customers and mailed codes apart; sent only counts requests since the per-test mark, while
 * requested searches the whole log.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppTestBase() {

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // a tall screen shows the whole menu
    fun login() {
        // The customer is created through the API before the app starts, so only the login runs
        // through the UI; unlike existingCustomer this body carries a first name, which the menu's
        // greeting checked below shows.
        call("POST", "api/v4/customers", null, """{"email":"anna@fleet.example","password":"anna-pass-1","firstName":"Anna"}""")
        val main = startApp()
        val login = typeLogin(main, "anna@fleet.example", "anna-pass-1")
        val events = mutableListOf<UserDataProvider.UserLogInEvent>()
        // The anonymous subscriber adds each UserLogInEvent posted on the login fragment's bus; it
        // is registered before the code is typed, so the later assert on the count shows the event
        // was posted exactly once.
        login.bus.register(object { @Subscribe fun on(e: UserDataProvider.UserLogInEvent) { events.add(e) } })
        // the e-mail 2FA dialog: the backend checked the credentials and mailed the code, which the user types
        waitFor { backend.lastCode("anna@fleet.example") != null }
        // The code dialog is found by tag on the activity's own fragment manager, not among the
        // panel's hosted fragments; the !! fails the test at once if it is not there.
        val dialog = main.supportFragmentManager.findFragmentByTag("TwoFactorAuthEmailDialog")!!
        dialog.requireView().findViewById<OtpView>(R.id.twoFactorAuthOtp).pasteToEditText(backend.lastCode("anna@fleet.example")!!)
        waitFor { events.isNotEmpty() }
        // Both the v3.02 login and the v4 auth login must have been made for one user login.
        assertTrue(requested("POST /api/prod/v3.02/login"))
        assertTrue(requested("POST /api/v4/auth/login"))
        assertEquals("anna@fleet.example", login.userDataProvider.currentUser.person.emailAddress)
        assertTrue(login.userDataProvider.currentUser.accessTokenV4 != null)
        assertEquals(1, events.size)
        // the menu shows the logged-in state; its last entry logs out
        leaveIntro(main)
        val menu = menuList(main)
        assertTrue(texts(main).contains("Hello Anna!"))
        // click walks up from the matching text to the nearest parent with a click listener, so
        // tapping the row's label triggers the row.
        assertTrue(click(menu, "Log out"))
        // Polls until the menu rows show the logged-out entry, which only then allows the null
        // check on the current user.
        waitFor { textsOf(menu).contains("Log in") }
        assertNull(login.userDataProvider.currentUser)
        assertTrue(textsOf(menu).contains("Log in"))
    }

    @Test
    fun loginWithWrongPasswordTellsTheUser() {
        // Registered without a first name; only the e-mail and password matter for a failed login.
        existingCustomer("ben@fleet.example", "ben-pass-1")
        val main = startApp()
        val login = typeLogin(main, "ben@fleet.example", "not-his-pass")
        // Any toast is taken as the sign that the failed login was answered.
        waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(requested("POST /api/prod/v3.02/login"))
        // No code was mailed: a wrong password ends the flow before the two-factor step.
        assertNull(backend.lastCode("ben@fleet.example"))
        assertEquals(main.getString(R.string.error_message_network_10002), ShadowToast.getTextOfLatestToast())
        assertNull(login.userDataProvider.currentUser)
    }

    /**
     * Collects the text of every TextView under view depth first, hidden ones and empty texts
     * included, unlike AppTestBase.texts, which stops at invisible views and skips empty texts.
     */
    private fun textsOf(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs after each test, clearing the account handed to PayPal.setStandInAccount so that a
     * later test does not start with the one set by registration.
     */
    @After
    fun payPalBackToCanceling() = PayPal.setStandInAccount(null)

    /** From the launcher: the intro's register button, then e-mail, password and promotion code on the form. */
    private fun typeRegistration(main: MainActivity, email: String, password: String, promotionCode: String): View {
        // The register button's target depends on the backend's shortRegistration config (see
        // registrationPageLogsTheUserIn), so the config request must have been sent as well as the
        // intro shown.
        waitFor { sent("GET /api/v4/config") && hosted(main).any { it is IntroFragment } }
        hosted(main).first { it is IntroFragment }.requireView().findViewById<View>(R.id.button_register).performClick()
        waitFor { hosted(main).any { it is RegistrationPersonalDataFragment } }
        val form = hosted(main).first { it is RegistrationPersonalDataFragment }.requireView()
        // Values are assigned directly; an empty string leaves the field empty, which the
        // empty-field and code-check tests rely on.
        form.findViewById<WidgetInputField>(R.id.input_email).input = email
        form.findViewById<WidgetInputField>(R.id.input_password).input = password
        form.findViewById<WidgetInputField>(R.id.input_promotion_code).input = promotionCode
        // The form's root view is returned so callers reach its checkbox and submit button.
        return form
    }

    @Test
    fun registration() {
        val main = startApp()
        val form = typeRegistration(main, "clara@fleet.example", "clara-pass-1", "WELCOME10")
        // the code is checked once typing pauses; its plan shows in the promotion details
        waitFor { sent("POST /api/v4/promotion-codes/validate") && texts(main).contains("10.00") }
        form.findViewById<CheckBox>(R.id.checkbox_terms_and_conditions).performClick()
        form.findViewById<View>(R.id.button_submit).performClick()
        // A mailed code for the new address shows the customer was created and the two-factor step
        // started.
        waitFor { backend.lastCode("clara@fleet.example") != null }
        assertTrue(sent("POST /api/v4/customers -> 200"))
        val dialog = hosted(main).first { it.tag == "TwoFactorAuthEmailDialog" }
        dialog.requireView().findViewById<OtpView>(R.id.twoFactorAuthOtp).pasteToEditText(backend.lastCode("clara@fleet.example")!!)
        // Waits for the view too, since requireView on the next lines throws while the fragment
        // has none.
        waitFor { hosted(main).any { it is RegistrationCardDataFragment && it.view != null } }
        // card data step: Google Pay, not ready to pay here, is hidden once Stripe's setup is answered
        val cardStep = hosted(main).first { it is RegistrationCardDataFragment }.requireView()
        val googlePay = cardStep.findViewById<View>(R.id.googlePayPaymentButton)
        // Polls until the Google Pay button is hidden; before the setup answer arrives it may
        // still be shown.
        waitFor { !googlePay.isShown }
        assertFalse(googlePay.isShown)
        // the user adds PayPal instead of a card and approves the billing agreement
        PayPal.setStandInAccount(PayPalAccountNonce("nonce-clara", "clara@fleet.example", null))
        cardStep.findViewById<View>(R.id.payPalPaymentButton).performClick()
        waitFor { hosted(main).any { it is RegistrationSuccessfulFragment } }
        assertTrue(sent("POST /api/v4/payment-methods -> 200"))
        // The whole texts list is the failure message, so a missing welcome line shows what was on
        // screen instead.
        assertTrue(texts(main).toString(), texts(main).contains("Welcome! Your registration as clara@fleet.example is complete."))
        // UserAccount.get reads the stored account, which must now carry the registered e-mail.
        assertEquals("clara@fleet.example", UserAccount.get(main).person.emailAddress)
    }

    @Test
    fun registrationWithAnEmptyFieldIsNotSent() {
        val main = startApp()
        // The e-mail and promotion code are empty; only the password is typed.
        val form = typeRegistration(main, "", "dora-pass-1", "")
        form.findViewById<CheckBox>(R.id.checkbox_terms_and_conditions).performClick()
        // the e-mail is required: the submit button stays off, so a tap sends nothing
        val submit = form.findViewById<View>(R.id.button_submit)
        assertFalse(submit.isEnabled)
        // waitFor with defaults has a condition that is never true, so it runs the looper for the
        // full 10 s, giving any request time to arrive before asserting that none was sent.
        waitFor()
        assertFalse(sent("POST /api/v4/customers"))
    }

    @Test
    fun loginCodeAskedWhileTheScreenTurns() {
        existingCustomer("ina@fleet.example", "ina-pass-1")
        val main = startApp()
        typeLogin(main, "ina@fleet.example", "ina-pass-1")
        // A mailed code means the code dialog is open at the time of the rotation.
        waitFor { backend.lastCode("ina@fleet.example") != null }
        // the system builds the activity again: the code dialog, without its callbacks, closes on the login screen
        mainController.recreate()
        // One second of looper time with no condition, enough for the new activity to settle.
        waitFor(1)
        // The lookup goes through mainController.get(), since main still refers to the destroyed
        // activity.
        assertEquals(null, mainController.get().supportFragmentManager.findFragmentByTag("TwoFactorAuthEmailDialog"))
        assertTrue(hosted(mainController.get()).any { it is LoginFragment })
    }

    @Test
    fun formLeftWhileItsCodeCheckWaits() {
        // The default handler is swapped so that an exception thrown on any thread during the test
        // is collected instead of ending the run; the finally block restores it for later tests.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val main = startApp()
            // Only the promotion code is typed, which starts its delayed check.
            typeRegistration(main, "", "", "WELCOME10")
            // back before the typed code is checked, 1.5 s after the last key
            main.onBackPressed()
            // Three seconds with no condition runs past the 1.5 s delay, so the check comes due
            // after the form has been left.
            waitFor(3)
            assertFalse(hosted(main).any { it is RegistrationPersonalDataFragment })
            // Comparing with an empty list prints the collected crashes if there are any.
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun loginWithAWrongCodeTellsTheUser() {
        existingCustomer("emil@fleet.example", "emil-pass-1")
        val main = startApp()
        val login = typeLogin(main, "emil@fleet.example", "emil-pass-1")
        waitFor { backend.lastCode("emil@fleet.example") != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("TwoFactorAuthEmailDialog")!!
        val otp = dialog.requireView().findViewById<OtpView>(R.id.twoFactorAuthOtp)
        // Picks a six-digit code that differs from the mailed one: "111111" if the mailed code is
        // "000000", otherwise "000000", so the typed code is wrong in every case.
        val wrong = if (backend.lastCode("emil@fleet.example") == "000000") "111111" else "000000"
        otp.pasteToEditText(wrong)
        // The backend answers the wrong code with 403.
        waitFor { sent("POST /api/prod/v3.02/login -> 403") }
        // dialog.view may be null; the == true check treats that as not yet shown.
        waitFor { dialog.view?.let { textsOf(it) }?.contains(main.getString(R.string.two_factor_authentication_invalid_code)) == true }
        // the dialog stays open and marks the code as wrong; nobody is logged in
        assertTrue(dialog.isAdded)
        assertTrue(textsOf(dialog.requireView()).contains(main.getString(R.string.two_factor_authentication_invalid_code)))
        assertNull(login.userDataProvider.currentUser)
    }

    /**
     * The panel's NavController, whose current destination tells which panel screen is showing.
     */
    private fun panel(main: MainActivity) = Navigation.findNavController(main, R.id.nav_host_fragment_panel)

    /** After the login the intro is shown again; the user leaves it with back, onto the map's base panel. */
    private fun leaveIntro(main: MainActivity) {
        waitFor { panel(main).currentDestination?.id == R.id.introFragment }
        // Back goes through the activity's back dispatcher, as the system back key does.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { panel(main).currentDestination?.id == R.id.basePanelFragment }
    }

    @Test
    fun privacySettings() {
        val main = startApp()
        // logIn registers the customer first, then logs in through intro, login screen and mailed
        // code.
        logIn(main, "fiona@fleet.example", "fiona-pass-1")
        leaveIntro(main)
        // the menu's privacy entry
        panel(main).navigate(R.id.action_basePanelFragment_to_privacySettingsFragment)
        waitFor { hosted(main).any { it is PrivacySettingsFragment && it.view != null } }
        val screen = hosted(main).first { it is PrivacySettingsFragment }.requireView()
        // Each settings container holds its SettingsItemView as the first child; the cast fails if
        // the layout differs.
        val push = screen.findViewById<ViewGroup>(R.id.privacySettingsPush).getChildAt(0) as SettingsItemView
        val analytics = screen.findViewById<ViewGroup>(R.id.privacySettingsAnalytics).getChildAt(0) as SettingsItemView
        // Push notifications start switched on, both on the switch and at OneSignal.
        assertTrue(push.fleetSwitchButton.isChecked && OneSignal.isSubscribed())
        push.fleetSwitchButton.performClick()
        analytics.fleetSwitchButton.performClick()
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = main.getSharedPreferences("com.levy.app", 0)
        assertFalse(OneSignal.isSubscribed())
        // getBoolean defaults to true, so these asserts only pass if false was actually written.
        assertFalse(prefs.getBoolean(PrivacySettingsFragment.SHARED_PREFS_PRIVACY_PUSH_NOTIFICATION_KEY, true))
        assertFalse(prefs.getBoolean(PrivacySettingsFragment.SHARED_PREFS_PRIVACY_ANALYTICS_KEY, true))
        // account deletion, confirmed in the alert
        screen.findViewById<View>(R.id.privacySettingsAccountDeletionButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the deletion request first, then for the banner that shows its answer.
        waitFor { sent("POST /api/v4/customers/account-deletion-request") }
        waitFor { texts(main).contains(main.getString(R.string.privacy_settings_request_deletion_success_banner_title)) }
        assertTrue(sent("POST /api/v4/customers/account-deletion-request -> 200"))
        assertTrue(texts(main).contains(main.getString(R.string.privacy_settings_request_deletion_success_banner_title)))
    }

    /**
     * Like click in AppTestBase, but only a shown TextView matches, so a hidden copy of the same
     * text is passed over; the search is depth first and stops at the first match.
     */
    private fun clickText(root: View, text: String): Boolean {
        if (root is android.widget.TextView && root.text.toString() == text && root.isShown) {
            var v: View? = root
            // Walks up the parents until one has a click listener; if none has, the text view
            // itself is clicked.
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            (v ?: root).performClick()
            return true
        }
        // any stops at the first child whose subtree took the click.
        return root is ViewGroup && (0 until root.childCount).any { clickText(root.getChildAt(it), text) }
    }

    @Test
    fun termsOfServiceAreAcceptedBeforeReserving() {
        // Set before startApp so the app sees it from launch; the car searched for below must be
        // nearby for this position.
        System.setProperty("fleet.location", "52.52,13.405")
        val main = startApp()
        // Greta lives in Hamburg; the Berlin car asks for Berlin's terms
        logIn(main, "greta@fleet.example", "greta-pass-1", locationId = 2)
        leaveIntro(main)
        // a car from the nearby list; its card offers to reserve it
        main.findViewById<View>(R.id.nav_button_nearby).performClick()
        waitFor { texts(main).contains("B-FL 101") }
        // Clicked through the whole window, since the car's row may sit in any part of the tree.
        clickText(main.window.decorView, "B-FL 101")
        waitFor { texts(main).contains(main.getString(R.string.card_vehicle_detail_button_reserve)) }
        clickText(main.window.decorView, main.getString(R.string.card_vehicle_detail_button_reserve))
        // Berlin asks for its terms first
        waitFor { main.findViewById<View>(R.id.button_accept)?.isShown == true }
        assertTrue(texts(main).contains(main.getString(R.string.card_terms_of_service_checkbox_info)))
        // The accept button stays off until the checkbox is ticked.
        assertFalse(main.findViewById<View>(R.id.button_accept).isEnabled)
        main.findViewById<CheckBox>(R.id.checkbox).performClick()
        main.findViewById<View>(R.id.button_accept).performClick()
        waitFor { sent("POST /api/prod/v3.02/accept-terms") }
        assertTrue(sent("POST /api/prod/v3.02/accept-terms -> 200"))
        // Accepting stores exactly one consent in the user's account.
        assertEquals(1, UserAccount.get(main).customerConsents.size)
        // accepted once, the reservation goes on to its duration
        waitFor { texts(main).contains(main.getString(R.string.card_reservation_duration_picker_button_next)) }
        assertTrue(texts(main).contains(main.getString(R.string.card_reservation_duration_picker_button_next)))
    }

    @Test
    fun videoVerification() {
        // The camera permission is granted before the app starts, so the recording screens can
        // open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = startApp()
        logIn(main, "hanna@fleet.example", "hanna-pass-1")
        leaveIntro(main)
        // the banner's (and the deep link's) way in: an empty model, two recordings ahead
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToFragmentVideoVerification(VideoVerificationModel(0, ArrayList())))
        // Each pass opens the camera from the info button and taps the take button twice; two
        // passes give the two recordings.
        for (step in 1..2) {
            waitFor { hosted(main).any { it is VideoVerificationFragment && it.view != null } }
            hosted(main).first { it is VideoVerificationFragment }.requireView().findViewById<View>(R.id.videoVerificationInfoButton).performClick()
            waitFor { hosted(main).any { it is VideoVerificationCameraFragment && it.view != null } }
            val take = hosted(main).first { it is VideoVerificationCameraFragment }.requireView().findViewById<View>(R.id.cameraViewButtonTake)
            take.performClick()
            take.performClick()
        }
        waitFor { hosted(main).any { it is VideoVerificationFragment && it.view != null } }
        // After both recordings the info button is tapped once more, which sends the upload.
        hosted(main).first { it is VideoVerificationFragment }.requireView().findViewById<View>(R.id.videoVerificationInfoButton).performClick()
        // Waits for both the upload request and a toast, since the toast text is the result
        // checked.
        waitFor { sent("POST /api/prod/v3.02/uploadVerificationData") && ShadowToast.getLatestToast() != null }
        assertTrue(sent("POST /api/prod/v3.02/uploadVerificationData -> 200"))
        assertEquals(main.getString(R.string.video_verification_toast_submit_succeeded), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bannerShowsTheOpenStepOfTheUser() {
        val main = startApp()
        // Before any login the banner text is absent.
        assertFalse(texts(main).contains(main.getString(R.string.user_verification_banner_registration_incomplete)))
        logIn(main, "ida@fleet.example", "ida-pass-1")
        // the backend's user has no payment method yet: "registration_incomplete" in its states
        waitFor { texts(main).contains(main.getString(R.string.user_verification_banner_registration_incomplete)) }
        // The stored account must carry the state that the banner reflects.
        assertTrue(UserAccount.get(main).hasState("registration_incomplete"))
        assertTrue(texts(main).contains(main.getString(R.string.user_verification_banner_registration_incomplete)))
    }

    /**
     * Runs after each test; the config lives on the backend shared by the class, and
     * registrationPageLogsTheUserIn sets it to false.
     */
    @After
    fun shortRegistrationBack() = backend.setConfig("app", "shortRegistration", true)

    @Test
    fun registrationPageLogsTheUserIn() {
        // With this config the register button opens the web page in a WebFragment instead of the
        // native form.
        backend.setConfig("app", "shortRegistration", false)
        call("POST", "api/v4/customers", null, """{"email":"jana@fleet.example","password":"jana-pass-1","firstName":"Jana"}""")
        val main = startApp()
        waitFor { sent("GET /api/v4/config") && hosted(main).any { it is IntroFragment } }
        hosted(main).first { it is IntroFragment }.requireView().findViewById<View>(R.id.button_register).performClick()
        waitFor { hosted(main).any { it is WebFragment && it.view != null } }
        // the registration page, done, hands the app the customer's token, then closes
        val web = hosted(main).first { it is WebFragment }.requireView().findViewById<WebView>(R.id.web_content)
        // The object the page registered under the name "android" is taken from the WebView's
        // shadow; its methods are then called directly, as the page's script would.
        val page = shadowOf(web).getJavascriptInterface("android") as WebViewJSInterface
        // backend.token gives the customer's token, which the app must turn into its own login.
        page.login(backend.token("jana@fleet.example"))
        // Polls until the stored account carries a v4 token.
        waitFor { UserAccount.get(main)?.accessTokenV4 != null }
        page.close()
        waitFor { panel(main).currentDestination?.id == R.id.basePanelFragment }
        // The token leads to a /me call and a v4 login, both answered with 200.
        assertTrue(sent("GET /api/prod/v3.02/me -> 200") && sent("POST /api/v4/auth/login -> 200"))
        assertTrue(UserAccount.get(main).accessTokenV1 != null && UserAccount.get(main).accessTokenV4 != null)
        // Opens the menu; the returned list is not needed, only the greeting that opening it
        // shows.
        menuList(main)
        assertTrue(texts(main).contains("Hello Jana!"))
    }
}
