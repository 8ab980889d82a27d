/*
 * Drives the payment flows end to end under Robolectric against the shared backend: payment
 * profiles, membership plans and their purchase, a card added through FortSdk and an invoice
 * authorised from the banner. Data the UI does not need to create is set up straight through the
 * API with the logged-in user's v4 token. Each test then navigates the panel to the screen under
 * test and polls with waitFor on the request log and the visible texts. billingBackToRefusing
 * resets the static FleetBackend and FortSdk settings after each test.
 */
package app

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BasePanelFragmentDirections
import app.fragment.subscription.SubscriptionSuccessfulFragment
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.payfort.sdk.android.FortSdk
import com.sysarel.customcomponents.FleetTag
import com.sysarel.customcomponents.edittext.FleetEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.FleetBackend
import java.util.concurrent.TimeUnit

/**
 * The private call overload prefixes api/v4/ and sends the current user's v4 token, so it only
 * works after logIn; panel pops back to the base panel and waits for it before returning the
 * controller, so each navigate starts from the base.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest : AppTestBase() {
    /** The user's own call to the backend (as another device of theirs would make it), with the app's token. */
    private fun call(main: MainActivity, method: String, path: String, body: String? = null): String =
        call(method, "api/v4/" + path, main.userDataProvider.currentUser!!.accessTokenV4, body)

    /** The panel back at its base after the login (the user closes the intro), as the main menu needs it. */
    private fun panel(main: MainActivity) = Navigation.findNavController(main, R.id.nav_host_fragment_panel)
        .also { it.popBackStack(R.id.basePanelFragment, false); waitFor { it.currentDestination?.id == R.id.basePanelFragment } }

    /** A saved payment method and the default profile (address) naming it, as set up on another device. */
    private fun profileWithMethod(main: MainActivity) {
        // Posts a card payment method and reads the new id from the answer's data.id.
        val method = JsonParser.parseString(call(main, "POST", "payment-methods", """{"gatewayId":3,"paymentTypeId":2,"token":"tok_card_visa"}"""))
            .asJsonObject["data"].asJsonObject["id"].asLong
        // The default address names that method by id, giving the user a payment profile, which
        // the purchase tests set up before buying.
        call(main, "POST", "addresses", """{"title":"Home","street":"Main St 1","zipCode":"10115","city":"Berlin","isDefault":1,"paymentMethodId":$method}""")
    }

    /** A saved card named [name], as set up on another device; its id. */
    private fun card(main: MainActivity, name: String): Long =
        JsonParser.parseString(call(main, "POST", "payment-methods", """{"gatewayId":3,"paymentTypeId":2,"token":"tok_card_visa","name":"$name"}"""))
            .asJsonObject["data"].asJsonObject["id"].asLong

    /**
     * Reads the user's addresses from the answer's data array straight from the backend, so the
     * tests check what was stored, not what is shown.
     */
    private fun addresses(main: MainActivity) =
        (JsonParser.parseString(call(main, "GET", "addresses")).asJsonObject["data"] as JsonArray).map { it.asJsonObject }

    /** The profile overview (back from the details) lists [title]: its tile tapped, the profile's details. */
    private fun details(main: MainActivity, title: String) {
        // The title must be shown while the details toolbar is absent, so the overview is on
        // screen and not still the details.
        waitFor { texts(main).contains(title) && main.findViewById<View>(R.id.paymentProfileDetailsTextToolbar) == null }
        // The failure message lists all shown texts.
        assertTrue(texts(main).toString(), click(main.window.decorView, title))
        // The details are open once their toolbar shows the tapped title.
        waitFor { main.findViewById<TextView>(R.id.paymentProfileDetailsTextToolbar)?.text == title }
    }

    @Test
    fun paymentProfilesEditedOneScreenAfterAnother() {
        val main = startApp()
        logIn(main, "profiles@example.com", "secret-pass-1")
        // Moves mark past the login requests, so sent only sees this flow's requests.
        mark = backend.requests().size
        val visa = card(main, "Visa 4242")
        val master = card(main, "Master 5555")
        // Home is the default and names the Visa card; Office has no payment method.
        call(main, "POST", "addresses", """{"title":"Home","street":"Main St 1","zipCode":"10115","city":"Berlin","isDefault":1,"paymentMethodId":$visa}""")
        call(main, "POST", "addresses", """{"title":"Office","street":"Work St 2","zipCode":"20095","city":"Hamburg"}""")
        // The overview gets the user's e-mail as its argument.
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToPaymentProfileOverviewFragment("profiles@example.com"))
        details(main, "Home")
        // Opening the details loads both the addresses and the payment methods.
        assertTrue(sent("GET /api/v4/addresses") && sent("GET /api/v4/payment-methods"))
        // its method overview, another card: back on the details, which show that card
        main.findViewById<View>(R.id.imgPaymentMethodEditIcon).performClick()
        waitFor { texts(main).contains("Master 5555") }
        assertTrue(click(main.window.decorView, "Master 5555"))
        // Back on the details, the formatted method line names the chosen card.
        waitFor { texts(main).contains(main.getString(R.string.payment_profile_details_card_payment_method_name, "Master 5555")) }
        // renamed, then the other profile set default, then the first one deleted, each from its details
        main.findViewById<FleetEditText>(R.id.edtProfileName).text = "Home Graz"
        main.findViewById<View>(R.id.btnSavePaymentMethod).performClick()
        // Waiting for the overview and opening Office also waits for the save to lead back there.
        details(main, "Office")
        // The backend now stores the renamed profile with the Master card's id.
        assertEquals(master, addresses(main).first { it["title"].asString == "Home Graz" }["paymentMethodId"].asLong)
        // Setting isChecked directly sets Office as the default profile.
        main.findViewById<CompoundButton>(R.id.swtDefaultProfile).isChecked = true
        details(main, "Home Graz")
        main.findViewById<View>(R.id.btnDeletePaymentMethod).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // All three conditions: the DELETE was sent, the details closed and the overview lists
        // Office.
        waitFor { sent("DELETE /api/v4/addresses/") && main.findViewById<View>(R.id.paymentProfileDetailsTextToolbar) == null && texts(main).contains("Office") }
        // single fails unless exactly one address remains.
        val office = addresses(main).single()
        // The remaining Office profile is now the default, with isDefault 1.
        assertEquals("Office" to 1, office["title"].asString to office["isDefault"].asInt)
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Office", "Default")) && !texts(main).contains("Home Graz"))
    }

    @Test
    fun membershipPlansShownWhenOpenedAgainAfterAFailedLoad() {
        val main = startApp()
        logIn(main, "retry@example.com", "secret-pass-1")
        // mark moved past the login, so the 500 and 200 below belong to this test.
        mark = backend.requests().size
        // The backend answers the next subscriptions request with 500, as the assert below
        // confirms.
        backend.failNext("GET /api/v4/subscriptions")
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToSubscriptionOverview())
        val error = main.getString(R.string.component_error_message)
        waitFor { texts(main).contains(error) }
        assertTrue(sent("GET /api/v4/subscriptions -> 500"))
        // The same screen opened again loads the plans anew.
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToSubscriptionOverview())
        waitFor { texts(main).contains("Weekender") }
        assertTrue(sent("GET /api/v4/subscriptions -> 200"))
        // The error text must be gone once the plans are shown.
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Commuter", "Weekender")) && !texts(main).contains(error))
    }

    @Test
    fun membershipDetailsShowTheFullFee() {
        val main = startApp()
        logIn(main, "fee@example.com", "secret-pass-1")
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToSubscriptionOverview())
        waitFor { texts(main).contains("Weekender") }
        assertTrue(click(main.window.decorView, "Weekender"))
        // Rereads the text on each call; while the view is missing, ?.text is null and toString
        // gives "null", which never contains "EUR".
        val pricing = { main.findViewById<TextView>(R.id.membershipDetailsPricing)?.text.toString() }
        waitFor { pricing().contains("EUR") }
        // The text shown must begin with the full fee, 9.9 EUR.
        assertTrue(pricing(), pricing().startsWith("9.9 EUR"))
    }

    @Test
    fun subscriptionBought() {
        val main = startApp()
        logIn(main, "member@example.com", "secret-pass-1")
        mark = backend.requests().size
        // A profile with a payment method exists before the purchase starts.
        profileWithMethod(main)
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToSubscriptionOverview())
        waitFor { texts(main).contains("Weekender") }
        assertTrue(sent("GET /api/v4/subscriptions"))
        assertTrue(texts(main).containsAll(listOf("Commuter", "Weekender")))
        assertTrue(click(main.window.decorView, "Commuter"))
        waitFor { main.findViewById<View>(R.id.buttonSubscribe) != null }
        // A plan not yet bought shows no cancel button.
        assertFalse(main.findViewById<View>(R.id.buttonCancelMembership).isShown)
        main.findViewById<View>(R.id.buttonSubscribe).performClick()
        // The sheet is a child of a hosted fragment, one level below what hosted returns; the
        // lambda gives its view or null.
        val sheet = { hosted(main).flatMap { it.childFragmentManager.fragments }.firstOrNull { it.tag == "MembershipSubscription" }?.view }
        // The sheet is ready once it shows the payment profile detail.
        waitFor { sheet()?.findViewById<View>(R.id.membershipSubscriptionPaymentProfileDetail)?.visibility == View.VISIBLE }
        assertTrue(texts(main).toString() + hosted(main), sheet() != null)
        sheet()!!.findViewById<View>(R.id.membershipSubscriptionButtonConfirm).performClick()
        waitFor { hosted(main).any { it is SubscriptionSuccessfulFragment } }
        // Plan 1 is Commuter, as membershipRowsShowTheirOwnStatusWhenReused also treats it.
        assertTrue(sent("POST /api/v4/subscriptions/1/customer-subscriptions"))
        assertTrue(hosted(main).any { it is SubscriptionSuccessfulFragment })
        // The backend lists the bought plan among the user's subscriptions.
        assertTrue(call(main, "GET", "customer-subscriptions").contains("Commuter"))
    }

    @Test
    fun subscriptionSheetShownWhileTheScreenTurns() {
        val main = startApp()
        logIn(main, "turn@example.com", "secret-pass-1")
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToSubscriptionOverview())
        waitFor { texts(main).contains("Commuter") }
        assertTrue(click(main.window.decorView, "Commuter"))
        waitFor { main.findViewById<View>(R.id.buttonSubscribe) != null }
        main.findViewById<View>(R.id.buttonSubscribe).performClick()
        // Takes the activity as a parameter, since after recreate the new activity's fragments
        // must be searched.
        val sheet = { m: MainActivity -> hosted(m).flatMap { it.childFragmentManager.fragments }.firstOrNull { it.tag == "MembershipSubscription" } }
        waitFor { sheet(main)?.view != null }
        // the system builds the activity again: the sheet, without its plan, closes
        mainController.recreate()
        waitFor(1)
        // The sheet is absent after the rebuild.
        assertEquals(null, sheet(mainController.get()))
    }

    @Test
    fun membershipRowsShowTheirOwnStatusWhenReused() {
        val main = startApp()
        logIn(main, "rows@example.com", "secret-pass-1")
        profileWithMethod(main)
        // Plan 1 is bought through the API; its customerSubscriptionId comes from data in the
        // answer.
        val commuter = JsonParser.parseString(call(main, "POST", "subscriptions/1/customer-subscriptions", "{}"))
            .asJsonObject["data"].asJsonObject["customerSubscriptionId"].asLong
        // Deleting it leaves plan 1 cancelled, then plan 2 is bought, so the list has one
        // cancelled and one running row.
        call(main, "DELETE", "customer-subscriptions/$commuter")
        call(main, "POST", "subscriptions/2/customer-subscriptions", "{}")
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToSubscriptionOverview())
        val list = { main.findViewById<RecyclerView>(R.id.customerMembershipRecyclerList) }
        // A holder at position 1 means both rows are bound.
        waitFor { list()?.findViewHolderForAdapterPosition(1) != null }
        val rows = (0..1).map { list().findViewHolderForAdapterPosition(it)!! }
        val tags = rows.map { it.itemView.findViewById<FleetTag>(R.id.membershipStatusTag) }
        // The cancelled row's index, 0 or 1, found by its status text.
        val cancelled = tags.indexOfFirst { it.text == main.getString(R.string.customer_subscription_state_cancelled) }
        // the cancelled plan's row bound again to the running plan, as a scrolled list reuses it
        list().adapter!!.bindViewHolder(rows[cancelled], 1 - cancelled)
        // After the rebind both tags must show the running plan's text and colour.
        assertEquals(tags[1 - cancelled].text to tags[1 - cancelled].tagBackgroundColor, tags[cancelled].text to tags[cancelled].tagBackgroundColor)
    }

    @Test
    fun newProfileAddressNeedsItsRequiredFields() {
        val main = startApp()
        logIn(main, "address@example.com", "secret-pass-1")
        // mark is moved so that only this screen's requests count.
        mark = backend.requests().size
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToPaymentProfileOverviewFragment("address@example.com"))
        val add = main.getString(R.string.payment_profile_overview_button_add)
        waitFor { texts(main).contains(add) }
        assertTrue(click(main.window.decorView, add))
        waitFor { main.findViewById<View>(R.id.paymentProfileSaveAddressButtonSave) != null }
        // The form shows its street label once open.
        assertTrue(texts(main).contains(main.getString(R.string.payment_profile_address_label_street)))
        // everything but the city; company and tax id are optional
        mapOf(R.id.paymentProfileSaveAddressProfileName to "Home", R.id.paymentProfileSaveAddressFirstName to "Jana",
            R.id.paymentProfileSaveAddressLastName to "Novak", R.id.paymentProfileSaveAddressStreet to "Main St",
            R.id.paymentProfileSaveAddressStreetNumber to "1", R.id.paymentProfileSaveAddressPostcode to "10115")
            .forEach { (id, value) -> main.findViewById<FleetEditText>(id).text = value }
        // Every field but the city is filled; save must stay off.
        val save = main.findViewById<View>(R.id.paymentProfileSaveAddressButtonSave)
        assertFalse(save.isEnabled)
        // Tapped anyway; waitFor with defaults runs 10 s before asserting no request was made.
        save.performClick()
        waitFor()
        assertFalse(sent("POST /api/v4/addresses"))
        // Filling the city turns save on.
        main.findViewById<FleetEditText>(R.id.paymentProfileSaveAddressCity).text = "Berlin"
        assertTrue(save.isEnabled)
        save.performClick()
        waitFor { sent("POST /api/v4/addresses") }
        assertTrue(sent("POST /api/v4/addresses -> 200"))
        // The stored address carries the last name typed.
        assertTrue(call(main, "GET", "addresses").contains("Novak"))
    }

    /**
     * Runs after each test, putting the static payment settings back to false and null for the
     * next test.
     */
    @After
    fun billingBackToRefusing() {
        FleetBackend.setPayfortPaid(false)
        FortSdk.setStandInResponse(null)
    }

    @Test
    fun cardAddedFromTheProfile() {
        val main = startApp()
        logIn(main, "cards@example.com", "secret-pass-1")
        mark = backend.requests().size
        // The default address has no payment method yet; the card added below is set on it.
        call(main, "POST", "addresses", """{"title":"Garage","street":"Main St 1","zipCode":"10115","city":"Berlin","isDefault":1}""")
        // Set before the card is added; billingBackToRefusing resets it.
        FleetBackend.setPayfortPaid(true)
        panel(main).navigate(BasePanelFragmentDirections.actionBasePanelFragmentToPaymentProfileOverviewFragment("cards@example.com"))
        waitFor { texts(main).contains("Garage") }
        assertTrue(click(main.window.decorView, "Garage"))
        waitFor { main.findViewById<View>(R.id.imgPaymentMethodAddIcon) != null }
        main.findViewById<View>(R.id.imgPaymentMethodAddIcon).performClick()
        val card = main.getString(R.string.payment_profile_payment_method_type_creditcard)
        waitFor { texts(main).contains(card) }
        assertTrue(texts(main).toString(), click(main.window.decorView, card))
        // Waits for both the card form and the gateway config request.
        waitFor { main.findViewById<View>(R.id.addCreditCardComponent) != null && sent("GET /api/v4/config/payment-gateways") }
        main.findViewById<FleetEditText>(R.id.creditCardNumber).text = "4111 1111 1111 1111"
        main.findViewById<FleetEditText>(R.id.creditCardDate).text = "12/30"
        main.findViewById<FleetEditText>(R.id.creditCardCvc).text = "123"
        main.findViewById<View>(R.id.addCreditCardButton).performClick()
        // The new card shows as a text ending in its last four digits.
        waitFor { sent("POST /api/v4/payment-methods") && texts(main).any { it.endsWith("1111") } }
        // The requests come in this chain: the gateway setup, the paymentPage call, then the saved
        // payment method.
        assertTrue(sent("GET /api/v4/config/payment-gateways/payfort/setup"))
        assertTrue(sent("POST /FortAPI/paymentPage -> 200"))
        assertTrue(sent("POST /api/v4/payment-methods -> 200"))
        assertTrue(texts(main).toString(), main.findViewById<View>(R.id.paymentProfileMethodsOverview) != null && texts(main).any { it.endsWith("1111") })
        assertTrue(call(main, "GET", "payment-methods").contains("1111"))
    }

    /** A rental charged to the card on file that awaits the user's authorisation; the app's periodic user refresh shows the banner. */
    private fun invoiceToAuthorise(main: MainActivity, email: String) {
        // Logs the user in, saves a default card, creates a rental awaiting authorisation and
        // opens its banner.
        logIn(main, email, "secret-pass-1")
        mark = backend.requests().size
        call(main, "POST", "payment-methods", """{"gatewayId":3,"paymentTypeId":2,"token":"tok_card_visa","isDefault":1}""")
        // The rental to authorise is charged 12.5.
        backend.rentalToAuthorise(email, 12.5)
        val banner = main.getString(R.string.user_verification_banner_state_payment_authorization_pending)
        // Advances the main looper's clock by 7 s, so delayed tasks such as the periodic user
        // refresh run without real waiting.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        waitFor { texts(main).contains(banner) }
        // Tapping the banner starts the authorisation.
        assertTrue(texts(main).toString(), click(main.window.decorView, banner))
    }

    /**
     * The status of the first invoice in the backend's answer.
     */
    private fun invoiceStatus(main: MainActivity) =
        (JsonParser.parseString(call(main, "GET", "invoices")).asJsonObject["data"] as JsonArray)[0].asJsonObject["status"].asString

    @Test
    fun invoiceAuthorisedFromTheBanner() {
        val main = startApp()
        // Both settings are made before the banner is tapped; billingBackToRefusing puts them
        // back.
        FleetBackend.setPayfortPaid(true)
        FortSdk.setStandInResponse(mapOf("response_code" to "14000", "response_message" to "Success"))
        invoiceToAuthorise(main, "authorise@example.com")
        val success = main.getString(R.string.payfort_payment_banner_title_success)
        waitFor { texts(main).contains(success) }
        assertTrue(sent("GET /api/v4/invoices"))
        // The payment call reached the backend and was answered with 200.
        assertTrue(sent("POST /FortAPI/paymentApi -> 200"))
        assertTrue(texts(main).toString(), texts(main).contains(success))
    }

    @Test
    fun refusedInvoicePaymentTellsTheUser() {
        val main = startApp()
        invoiceToAuthorise(main, "refused@example.com")
        val fail = main.getString(R.string.payfort_payment_banner_title_fail)
        waitFor { texts(main).contains(fail) }
        assertTrue(sent("POST /FortAPI/paymentApi -> 200"))
        assertTrue(texts(main).toString(), texts(main).contains(fail))
        // After the refused payment the invoice still awaits authorisation.
        assertEquals("needs_authorization", invoiceStatus(main))
    }
}
