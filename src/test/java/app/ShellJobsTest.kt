package app

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.fragment.WebFragment
import com.sysarel.customcomponents.dialog.ActionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShellJobsTest : AppTestBase() {

    /** A returning user: the intro already ran once, so the panel starts at its base destination. */
    @Before
    fun introSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.levy.app", Context.MODE_PRIVATE)
            .edit().putBoolean("tutorial.auto.triggered", true).commit()
    }

    private fun topBarButton(main: MainActivity, tag: String): View =
        main.findViewById<View>(R.id.topbar_main).findViewWithTag(tag)

    private fun click(root: View, text: String) {
        if (root is TextView && root.text.toString() == text) {
            var v: View? = root
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            (v ?: root).performClick()
            return
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) click(root.getChildAt(i), text)
    }

    private fun webFragment(main: MainActivity) =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<WebFragment>().firstOrNull()

    @Test
    fun helpOpensItsWebPage() {
        val main = startApp()
        waitFor { requested("GET /api/v4/config") }
        topBarButton(main, "bar_button_right").performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SUPPORT_DIALOG_TAG") != null }
        click((main.supportFragmentManager.findFragmentByTag("SUPPORT_DIALOG_TAG") as ActionDialog).requireView(), "Help")
        waitFor { webFragment(main)?.view != null }
        val web = webFragment(main)!!.requireView().findViewById<WebView>(R.id.web_content)
        // the help page from url_sub_web_help, in the device language, no location for a logged-out user
        assertEquals("https://levy.frontend.api-host.example/web/en/help", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun serviceButtonOffersTheSupportOptions() {
        val main = startApp()
        waitFor { requested("GET /api/v4/config") }
        topBarButton(main, "bar_button_right").performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SUPPORT_DIALOG_TAG") != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("SUPPORT_DIALOG_TAG") as ActionDialog
        val root = dialog.requireView()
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
}
