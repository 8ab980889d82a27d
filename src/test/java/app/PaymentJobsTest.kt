package app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.Navigation
import app.fragment.BasePanelFragmentDirections
import app.fragment.subscription.SubscriptionSuccessfulFragment
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest : AppTestBase() {
    private var mark = 0

    /** Whether a request to [prefix] reached the backend since the user logged in (the backend serves every test). */
    private fun sent(prefix: String) = backend.requests().drop(mark).any { it.startsWith(prefix) }

    /** The user's own call to the backend (as another device of theirs would make it), with the app's token. */
    private fun call(main: MainActivity, method: String, path: String, body: String? = null): String {
        val c = URL(backend.url() + "api/v4/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer " + main.userDataProvider.currentUser!!.accessTokenV4)
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        assertEquals(200, c.responseCode)
        return c.inputStream.bufferedReader().readText()
    }

    private fun click(root: View, text: String): Boolean {
        if (root is TextView && root.text.toString() == text) {
            var v: View? = root
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            (v ?: root).performClick()
            return true
        }
        return root is ViewGroup && (0 until root.childCount).any { click(root.getChildAt(it), text) }
    }

    /** The panel back at its base after the login (the user closes the intro), as the main menu needs it. */
    private fun panel(main: MainActivity) = Navigation.findNavController(main, R.id.nav_host_fragment_panel)
        .also { it.popBackStack(R.id.basePanelFragment, false); waitFor() }

    /** A saved payment method and the default profile (address) naming it, as set up on another device. */
    private fun profileWithMethod(main: MainActivity) {
        val method = JsonParser.parseString(call(main, "POST", "payment-methods", """{"gatewayId":1,"paymentTypeId":2,"token":"pm_card_visa"}"""))
            .asJsonObject["data"].asJsonObject["id"].asLong
        call(main, "POST", "addresses", """{"title":"Home","street":"Main St 1","zipCode":"10115","city":"Berlin","isDefault":1,"paymentMethodId":$method}""")
    }

    @Test
    fun paymentProfilesListedAndSetDefault() {
        val main = startApp()
        logIn(main, "profiles@example.com", "secret-pass-1")
        mark = backend.requests().size
        call(main, "POST", "addresses", """{"title":"Home","street":"Main St 1","zipCode":"10115","city":"Berlin","isDefault":1}""")
        call(main, "POST", "addresses", """{"title":"Office","street":"Work St 2","zipCode":"20095","city":"Hamburg"}""")
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToPaymentProfileOverviewFragment("profiles@example.com"))
        waitFor { sent("GET /api/v4/addresses") }
        assertTrue(sent("GET /api/v4/payment-methods"))
        waitFor { texts(main).contains("Office") }
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Home", "Office")))
        assertTrue(click(main.window.decorView, "Office"))
        waitFor { main.findViewById<View>(R.id.swtDefaultProfile) != null }
        main.findViewById<CompoundButton>(R.id.swtDefaultProfile).isChecked = true
        waitFor { sent("PUT /api/v4/addresses/") }
        val office = (JsonParser.parseString(call(main, "GET", "addresses")).asJsonObject["data"] as JsonArray)
            .map { it.asJsonObject }.first { it["title"].asString == "Office" }
        assertEquals(1, office["isDefault"].asInt)
    }

    @Test
    fun subscriptionBought() {
        val main = startApp()
        logIn(main, "member@example.com", "secret-pass-1")
        mark = backend.requests().size
        profileWithMethod(main)
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToSubscriptionOverview())
        waitFor { texts(main).contains("Weekender") }
        assertTrue(sent("GET /api/v4/subscriptions"))
        assertTrue(texts(main).containsAll(listOf("Commuter", "Weekender")))
        assertTrue(click(main.window.decorView, "Commuter"))
        waitFor { main.findViewById<View>(R.id.buttonSubscribe) != null }
        main.findViewById<View>(R.id.buttonSubscribe).performClick()
        val sheet = { hosted(main).flatMap { it.childFragmentManager.fragments }.firstOrNull { it.tag == "MembershipSubscription" }?.view }
        waitFor { sheet()?.findViewById<View>(R.id.membershipSubscriptionPaymentProfileDetail)?.visibility == View.VISIBLE }
        assertTrue(texts(main).toString() + hosted(main), sheet() != null)
        sheet()!!.findViewById<View>(R.id.membershipSubscriptionButtonConfirm).performClick()
        waitFor { hosted(main).any { it is SubscriptionSuccessfulFragment } }
        assertTrue(sent("POST /api/v4/subscriptions/1/customer-subscriptions"))
        assertTrue(hosted(main).any { it is SubscriptionSuccessfulFragment })
        assertTrue(call(main, "GET", "customer-subscriptions").contains("Commuter"))
    }
}
