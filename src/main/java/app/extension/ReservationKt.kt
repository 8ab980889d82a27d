package app.extension

import app.model.Reservation as LegacyReservation
import com.google.gson.Gson
import com.sysarel.fleetapi.model.Reservation
import org.json.JSONObject

/**
 * Converts the generated Reservation to the legacy Reservation object.
 */
@Suppress("DEPRECATION")
fun Reservation.toLegacyReservation(): LegacyReservation? {
    // Round-trips through JSON so the legacy parser sees the same field names Gson writes for the
    // generated model.
    val json = Gson().toJson(this)
    return LegacyReservation.fromJSON(JSONObject(json))
}
