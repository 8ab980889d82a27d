/*
 * Builds the NavDirections that lead away from the personal-data registration screen. Three
 * actions carry no arguments and go to card data, success and login. The fourth goes to the web
 * screen and carries five arguments. The companion functions are the entry points, and the web
 * action is a private data class. Its getArguments packs the fields into a Bundle when navigation
 * requests them, choosing Parcelable or Serializable storage by each field's declared type.
 */
package app.fragment.registration

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import app.R
import app.dto.LocationDTO
import app.fragment.WebFragment
import app.vehicle.VehicleBase

import java.io.Serializable

class RegistrationPersonalDataFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal fields compare equal.
   */
  private data class ActionRegistrationPersonalDataFragmentToWebFragment(
    val url: String?,
    val destination: WebFragment.Destination,
    val promoCode: String?,
    val location: LocationDTO?,
    val vehicleBase: VehicleBase?
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      // The check tests the declared class, not the runtime value, so the same branch is taken on
      // every call.
      if (Parcelable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
        result.putParcelable("destination", this.destination as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
        result.putSerializable("destination", this.destination as Serializable)
      }
      result.putString("promoCode", this.promoCode)
      // location may be null, and the nullable cast lets null pass into the Bundle. A type that is
      // neither Parcelable nor Serializable throws UnsupportedOperationException whenever the
      // arguments are built.
      if (Parcelable::class.java.isAssignableFrom(LocationDTO::class.java)) {
        result.putParcelable("location", this.location as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocationDTO::class.java)) {
        result.putSerializable("location", this.location as Serializable?)
      } else {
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

    override fun getActionId(): Int = R.id.action_registrationPersonalDataFragment_to_webFragment
  }

  companion object {
    fun actionRegistrationPersonalDataFragmentToRegistrationCardDataFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationPersonalDataFragment_to_registrationCardDataFragment)

    fun actionRegistrationPersonalDataFragmentToRegistrationSuccessfulFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationPersonalDataFragment_to_registrationSuccessfulFragment)

    fun actionRegistrationPersonalDataFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationPersonalDataFragment_to_loginFragment)

    /**
     * destination has a default but sits before parameters without defaults, so callers who omit
     * it must pass the later arguments by name.
     */
    fun actionRegistrationPersonalDataFragmentToWebFragment(
      url: String?,
      destination: WebFragment.Destination = WebFragment.Destination.NONE,
      promoCode: String?,
      location: LocationDTO?,
      vehicleBase: VehicleBase?
    ): NavDirections = ActionRegistrationPersonalDataFragmentToWebFragment(url, destination,
        promoCode, location, vehicleBase)
  }
}
