/*
 * Wraps a fleet API Location in a Serializable read-only view whose getters read the wrapped
 * object on every access, turning integer flags into Booleans and coordinates into a map LatLng.
 */
package app.dto

import com.google.android.gms.maps.model.LatLng
import com.sysarel.fleetapi.model.LatestTerms
import com.sysarel.fleetapi.model.Location
import java.io.Serializable

class LocationDTO constructor(private val location: Location) : Serializable {

    val locationId: Int
        get() = location.locationId

    val address: String
        get() = location.address

    val city: String
        get() = location.city

    val title: String
        get() = location.title

    val zipCode: String
        get() = location.zipCode

    val description: String
        get() = location.description

    val imageURL: String
        get() = location.imageURL

    val type: String
        get() = location.type

    val supportPhoneNumber: String
        get() = location.supportPhoneNumber

    val supportMail: String
        get() = location.supportMail

    /**
     * Only exactly 1 yields true, so 0, 2 or -1 all give false.
     */
    val acceptTermsRequired: Boolean
        get() = location.acceptTermsRequired == 1

    // Shown unless the location explicitly opts out
    val showInLocationSelector: Boolean
        get() = when (location.showInLocationSelector) {
            // Unlike the other flags, only 0 hides it, so 2 or -1 still show.
            0 -> false
            else -> true
        }

    val isDefault: Boolean
        get() = location.isDefault == 1

    /**
     * Builds a new LatLng on each access.
     */
    val position: LatLng
        get() = LatLng(location.lat, location.lon)

    val latestTerms: List<LatestTerms>
        get() = location.latestTerms

    /**
     * Returns the first term whose language code matches, or null when none match or the list is
     * empty.
     */
    fun getLatestTermsForLangCode(langCode: String) =
        latestTerms.find { it.templateLanguageCode == langCode }
}
