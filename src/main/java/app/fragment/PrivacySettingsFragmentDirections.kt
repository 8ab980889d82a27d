/*
 * Defines the navigation action from the privacy settings screen to the web screen. The companion
 * factory packs the five web-screen arguments into a private data class. When arguments are read,
 * it returns a fixed action id and builds a Bundle keyed by property names. Each object-typed
 * argument is written as Parcelable or Serializable, chosen by a runtime check of which interface
 * its class implements.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.R
import app.dto.LocationDTO
import app.vehicle.VehicleBase
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
public class PrivacySettingsFragmentDirections private constructor() {
  private data class ActionPrivacySettingsFragmentToWebFragment(
    public val url: String?,
    public val destination: WebFragment.Destination = WebFragment.Destination.NONE,
    public val promoCode: String?,
    public val location: LocationDTO?,
    public val vehicleBase: VehicleBase?
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_privacySettingsFragment_to_webFragment

    @SuppressWarnings("CheckResult")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        // Parcelable is checked before Serializable; if Destination implements neither, no
        // destination entry is written, whereas location and vehicleBase throw below.
        if (Parcelable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
          result.putParcelable("destination", this.destination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
          result.putSerializable("destination", this.destination as Serializable)
        }
        result.putString("promoCode", this.promoCode)
        if (Parcelable::class.java.isAssignableFrom(LocationDTO::class.java)) {
          // The cast is to a nullable type, so a null location is stored as a null value under its
          // key rather than left out.
          result.putParcelable("location", this.location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationDTO::class.java)) {
          result.putSerializable("location", this.location as Serializable?)
        } else {
          // This is thrown from getArguments, so a bad type fails when the Bundle is built, not
          // when the factory is called.
          throw UnsupportedOperationException(LocationDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VehicleBase::class.java)) {
          result.putParcelable("vehicleBase", this.vehicleBase as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(VehicleBase::class.java)) {
          result.putSerializable("vehicleBase", this.vehicleBase as Serializable?)
        } else {
          throw UnsupportedOperationException(VehicleBase::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Because destination defaults to NONE, callers can omit it by passing the later parameters by
     * name.
     */
    public fun actionPrivacySettingsFragmentToWebFragment(
      url: String?,
      destination: WebFragment.Destination = WebFragment.Destination.NONE,
      promoCode: String?,
      location: LocationDTO?,
      vehicleBase: VehicleBase?
    ): NavDirections = ActionPrivacySettingsFragmentToWebFragment(url, destination, promoCode,
        location, vehicleBase)
  }
}
