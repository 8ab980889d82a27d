/*
 * Drives two business views through their real UI under Robolectric. The direct-debit form's save
 * button and IBAN field state follow from what is typed into the holder and IBAN fields. The
 * territory value dialog either shows itself with an offered credit or reports to one of three
 * caller callbacks. The debit test needs only a bare ComponentActivity, while the territory test
 * first starts the whole app and logs a user in through AppTestBase.
 */
package com.sysarel.businesscomponents

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.AppTestBase
import com.google.android.gms.maps.model.LatLng
import com.sysarel.businesscomponents.payment.card.CreateDirectDebit
import com.sysarel.businesscomponents.territories.component.TerritoriesValueDialog
import com.sysarel.businesscomponents.territories.data.TriggerType
import com.sysarel.businesscomponents.territories.dto.TerritoriesDto
import com.sysarel.customcomponents.edittext.FleetEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The rules of the payment and territory views, driven through the views themselves. */
@RunWith(RobolectricTestRunner::class)
class BusinessViewRulesTest : AppTestBase() {

    @Test
    fun directDebitSavesOnlyWithAllFieldsAndAValidIban() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = CreateDirectDebit(activity).also { activity.setContentView(it) }
        // Runs the main-thread work queued by setContentView, so the form has settled before its
        // fields are looked up and typed into.
        ShadowLooper.idleMainLooper()
        val holder = view.findViewById<FleetEditText>(R.id.directDebitAccountHolder)
        val iban = view.findViewById<FleetEditText>(R.id.directDebitIBAN)
        val save = view.findViewById<View>(R.id.addDirectDebitButton)

        // The holder is still empty here, so a valid IBAN alone keeps save disabled and leaves the
        // field in NORMAL rather than ERROR.
        iban.text = "DE89370400440532013000"      // valid, but the holder is empty
        assertFalse(save.isEnabled)
        assertEquals(FleetEditText.State.NORMAL, iban.state)

        holder.text = "Erika Mustermann"
        // Only the last digit differs from the IBAN above. The field goes to ERROR and save stays
        // disabled even though the holder is now filled.
        iban.text = "DE89370400440532013001"      // wrong check digits
        assertFalse(save.isEnabled)
        assertEquals(FleetEditText.State.ERROR, iban.state)

        iban.text = "DE89370400440532013000"
        assertTrue(save.isEnabled)
        assertEquals(FleetEditText.State.NORMAL, iban.state)
    }

    @Test
    fun territoryValueDialogShowsOnlyInsideATerritoryWithAValue() {
        val main = startApp()
        logIn(main, "territory@example.com", "Secret123!")
        // Each call adds a fresh dialog to the activity's content view and records which callback
        // fires. The wait ends as soon as a callback has run or the dialog has become visible, so
        // a shown dialog comes back with an empty list until one of its buttons is pressed.
        fun ask(position: LatLng): Pair<TerritoriesValueDialog, MutableList<String>> {
            val calls = mutableListOf<String>()
            val dialog = TerritoriesValueDialog(main)
            main.findViewById<ViewGroup>(android.R.id.content).addView(dialog)
            dialog.showValueDialogIfIsInArea(TerritoriesDto(position, TriggerType.RETURN_VEHICLE, "€"),
                { calls.add("success") }, { calls.add("fail") }, { calls.add("cancel") })
            waitFor { calls.isNotEmpty() || dialog.visibility == View.VISIBLE }
            return dialog to calls
        }

        // inside the Prenzlauer Berg bonus zone: the 2.00 credit is offered; confirming goes on
        val (inside, insideCalls) = ask(LatLng(52.535, 13.41))
        assertEquals(View.VISIBLE, inside.visibility)
        assertEquals("You receive 2.00 credit", inside.findViewById<TextView>(R.id.feeValueText).text.toString())
        // Confirm is pressed only after the visibility checks, so the list holding just "success"
        // shows that neither fail nor cancel ran while the dialog was open.
        inside.findViewById<View>(R.id.buttonConfirm).performClick()
        assertEquals(listOf("success"), insideCalls)

        // outside every territory with a value: no dialog, the caller's fail path runs
        val (outside, outsideCalls) = ask(LatLng(52.60, 13.20))
        // Here the wait ended through a callback, not through visibility, and the single entry
        // shows that only the fail path ran.
        assertEquals(listOf("fail"), outsideCalls)
        assertTrue(outside.visibility != View.VISIBLE)
    }
}
