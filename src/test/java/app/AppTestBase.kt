package app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.fragment.IntroFragment
import app.fragment.LoginFragment
import app.view.WidgetInputOneLine
import com.levy.app.R
import com.sysarel.customcomponents.otpview.OtpView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.backend.FleetBackend
import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts the stand-in backend once and points the app at it before Robolectric creates the Application; starts
 * the app as the launcher does and reads what the screen shows.
 */
abstract class AppTestBase {
    companion object {
        lateinit var backend: FleetBackend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            if (!::backend.isInitialized) {
                backend = FleetBackend()
                System.setProperty("fleet.backend.url", backend.start())
            }
        }
    }

    /** Where this test's requests begin in the backend's log (the backend serves the whole class); a test may move it on. */
    var mark = 0

    @Before
    fun markRequests() { mark = backend.requests().size }

    /** Whether a request to [prefix] reached the backend since [mark]. */
    fun sent(prefix: String) = backend.requests().drop(mark).any { it.startsWith(prefix) }

    /** Runs the main looper, letting background work (network, database) finish, until [done] or 10 s. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + seconds * 1000L
        do {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        } while (!done() && System.currentTimeMillis() < end)
        ShadowLooper.idleMainLooper()
    }

    /** The started MainActivity's controller: its recreate() is a rotation. */
    lateinit var mainController: ActivityController<MainActivity>

    /** LaunchActivity from the launcher intent, then the MainActivity it starts. */
    fun startApp(): MainActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        mainController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup()
        val main = mainController.get()
        waitFor { backend.requests().isNotEmpty() }
        return main
    }

    /** The visible texts of the activity's view tree. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    fun requested(prefix: String) = backend.requests().any { it.startsWith(prefix) }

    fun hosted(main: MainActivity): List<Fragment> =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }

    /** A customer the backend already knows (registered there before the app starts). */
    fun existingCustomer(email: String, password: String, locationId: Int? = null) {
        call("POST", "api/v4/customers", null, """{"email":"$email","password":"$password"${locationId?.let { ",\"locationId\":$it" } ?: ""}}""")
    }

    /** A call to the backend as the user's own app or another device would make it, to set up state: answers 200. */
    fun call(method: String, path: String, token: String?, body: String?): String {
        val c = URL(backend.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (token != null) c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        assertEquals(200, c.responseCode)
        return c.inputStream.bufferedReader().readText()
    }

    /** From the launcher: the intro's login button, then e-mail and password on the login screen. */
    fun typeLogin(main: MainActivity, email: String, password: String): LoginFragment {
        waitFor { hosted(main).any { it is IntroFragment } }
        hosted(main).first { it is IntroFragment }.requireView().findViewById<View>(R.id.button_login).performClick()
        waitFor { hosted(main).any { it is LoginFragment } }
        val login = hosted(main).first { it is LoginFragment } as LoginFragment
        login.requireView().findViewById<WidgetInputOneLine>(R.id.inputEmail).input = email
        login.requireView().findViewById<WidgetInputOneLine>(R.id.inputPassword).input = password
        login.requireView().findViewById<View>(R.id.buttonLogin).performClick()
        return login
    }

    /** Clicks the first view under [root] showing [text], or the nearest parent that takes clicks. */
    fun click(root: View, text: String): Boolean {
        if (root is TextView && root.text.toString() == text) {
            var v: View? = root
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            (v ?: root).performClick()
            return true
        }
        return root is ViewGroup && (0 until root.childCount).any { click(root.getChildAt(it), text) }
    }

    fun topBarButton(main: MainActivity, tag: String): View =
        main.findViewById<View>(R.id.topbar_main).findViewWithTag(tag)

    /** The main menu, opened from the top bar's menu button. */
    fun menuList(main: MainActivity): RecyclerView {
        topBarButton(main, "bar_button_left").performClick()
        waitFor { main.findViewById<View>(R.id.button_list)?.isShown == true }
        return main.findViewById(R.id.button_list)
    }

    /** Logs [email] in from the launcher as the user does: intro, login screen, the mailed 2FA code. */
    fun logIn(main: MainActivity, email: String, password: String, locationId: Int? = null) {
        existingCustomer(email, password, locationId)
        val login = typeLogin(main, email, password)
        waitFor { backend.lastCode(email) != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("TwoFactorAuthEmailDialog")!!
        dialog.requireView().findViewById<OtpView>(R.id.twoFactorAuthOtp).pasteToEditText(backend.lastCode(email)!!)
        waitFor { login.userDataProvider.currentUser?.accessTokenV4 != null }
    }
}
