package app

import android.view.View
import app.fragment.LoginFragment
import app.global.UserDataProvider
import com.sysarel.customcomponents.otpview.OtpView
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppTestBase() {

    @Test
    fun login() {
        existingCustomer("anna@fleet.example", "anna-pass-1")
        val main = startApp()
        val login = typeLogin(main, "anna@fleet.example", "anna-pass-1")
        val events = mutableListOf<UserDataProvider.UserLogInEvent>()
        login.bus.register(object { @Subscribe fun on(e: UserDataProvider.UserLogInEvent) { events.add(e) } })
        // the e-mail 2FA dialog: the backend checked the credentials and mailed the code, which the user types
        waitFor { backend.lastCode("anna@fleet.example") != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("TwoFactorAuthEmailDialog")!!
        dialog.requireView().findViewById<OtpView>(R.id.twoFactorAuthOtp).pasteToEditText(backend.lastCode("anna@fleet.example")!!)
        waitFor { events.isNotEmpty() }
        assertTrue(requested("POST /api/prod/v3.02/login"))
        assertTrue(requested("POST /api/v4/auth/login"))
        assertEquals("anna@fleet.example", login.userDataProvider.currentUser.person.emailAddress)
        assertTrue(login.userDataProvider.currentUser.accessTokenV4 != null)
        assertEquals(1, events.size)
    }

    @Test
    fun loginWithWrongPasswordTellsTheUser() {
        existingCustomer("ben@fleet.example", "ben-pass-1")
        val main = startApp()
        val login = typeLogin(main, "ben@fleet.example", "not-his-pass")
        waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(requested("POST /api/prod/v3.02/login"))
        assertNull(backend.lastCode("ben@fleet.example"))
        assertEquals(main.getString(R.string.error_message_network_10002), ShadowToast.getTextOfLatestToast())
        assertNull(login.userDataProvider.currentUser)
    }
}
