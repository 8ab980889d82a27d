/*
 * Checks business helpers against fixed inputs: card number validity, brand detection, expiry and
 * security-code rules, the map from territory triggers to button labels, value type strings,
 * reading a whole stream into text, and display formatting. Each test builds its own inputs. The
 * one exception is fleetFormat, which sets the JVM-wide default locale and leaves it set for any
 * later test.
 */
package com.sysarel.businesscomponents

import com.sysarel.businesscomponents.extension.getString
import com.sysarel.businesscomponents.territories.data.TriggerType
import com.sysarel.businesscomponents.territories.data.ValueType
import com.sysarel.businesscomponents.territories.data.typePair
import com.sysarel.businesscomponents.util.CardValidator
import com.sysarel.businesscomponents.util.FleetFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.InputStream
import java.util.Calendar
import java.util.Locale

class BusinessRulesTest {

    @Test
    fun cardNumberBrandExpiryAndCvc() {
        assertTrue(CardValidator.validateCardNumber("4242 4242 4242 4242"))
        // Only the last digit differs from the valid number above, so this rejection depends on
        // that digit alone.
        assertFalse(CardValidator.validateCardNumber("4242 4242 4242 4241"))
        assertFalse(CardValidator.validateCardNumber("4242"))
        assertFalse(CardValidator.validateCardNumber("4242a42424242424"))
        assertEquals(CardValidator.CardType.VISA, CardValidator.getCardType("4242424242424242"))
        assertEquals(CardValidator.CardType.MASTERCARD, CardValidator.getCardType("5555555555554444"))
        assertEquals(CardValidator.CardType.AMERICAN_EXPRESS, CardValidator.getCardType("378282246310005"))

        // Pins the reference date to 15 March 2026, so expiry results do not change with the real
        // date.
        val now = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 15) }
        assertTrue(CardValidator.validateExpiryDate(3, 26, now))
        assertTrue(CardValidator.validateExpiryDate(1, 2027, now))
        assertFalse(CardValidator.validateExpiryDate(2, 26, now))
        // Month 13 is rejected even though the year lies in the future.
        assertFalse(CardValidator.validateExpiryDate(13, 30, now))

        assertTrue(CardValidator.validateCVV("123", CardValidator.CardType.VISA))
        assertFalse(CardValidator.validateCVV("1234", CardValidator.CardType.VISA))
        assertTrue(CardValidator.validateCVV("1234", CardValidator.CardType.AMERICAN_EXPRESS))
        assertFalse(CardValidator.validateCVV("12a", null))
    }

    @Test
    fun territoryTriggersAndValueTypes() {
        assertEquals(
            listOf(R.string.card_territory_vehicle_button_return_confirm, R.string.card_territory_vehicle_button_return_cancel),
            typePair[TriggerType.RETURN_VEHICLE.type]
        )
        // The key set must equal the trigger types exactly, so both a missing trigger and an extra
        // key fail.
        assertEquals(TriggerType.values().map { it.type }.toSet(), typePair.keys)
        assertNull(typePair["UNKNOWN"])
        assertEquals("CREDIT", ValueType.CREDIT.type)
        assertEquals("FEE", ValueType.FEE.type)
    }

    @Test
    fun streamIsReadToItsEnd() {
        // a stream that tells nothing of what is left and hands over one byte a read
        val bytes = """{"name":"fleet"}""".toByteArray()
        val stream = object : InputStream() {
            var next = 0
            override fun read() = if (next < bytes.size) bytes[next++].toInt() else -1
            // Returns a single byte whatever len asks for, so getString must keep reading until it
            // gets -1.
            override fun read(b: ByteArray, off: Int, len: Int) = if (next < bytes.size) { b[off] = bytes[next++]; 1 } else -1
        }
        assertEquals("""{"name":"fleet"}""", stream.getString())
    }

    @Test
    fun fleetFormat() {
        // Fixes the decimal separator as a dot, so 1.54 rounds to the text "1.5km".
        Locale.setDefault(Locale.US)
        assertEquals("07", FleetFormat.formatMonth(7))
        // Padding to two digits does not cut longer values.
        assertEquals("123", FleetFormat.formatMonth(123))
        assertNull(FleetFormat.formatKilometers(0.0))
        assertEquals("1.5km", FleetFormat.formatKilometers(1.54))
        // 3,665,000 ms is 3665 s, which is 1 h, 1 min and 5 s.
        assertEquals("01:01:05", FleetFormat.formatDuration(3_665_000L))
        assertEquals("01:01", FleetFormat.formatDuration(3_665_000L, showSeconds = false))
        assertNull(FleetFormat.formatDuration(-1L))
        assertEquals("42%", FleetFormat.formatEnergyLevel(42))
    }
}
