/*
 * Builds the navigation actions that leave the login screen, each one pairing a fixed action id
 * with a Bundle of its arguments under fixed string keys. Callers obtain them only through the
 * companion factories, because the outer constructor is private and the action classes are
 * private. The navigation component reads getActionId and getArguments from the returned
 * NavDirections. For object-typed arguments, getArguments checks at runtime whether the class is
 * Parcelable or Serializable and stores the value with the matching Bundle call.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.R
import app.dto.LocationDTO
import app.vehicle.VehicleBase
import java.io.Serializable

class LoginFragmentDirections private constructor() {
  private data class ActionLoginFragmentToRegistrationPersonalDataFragment(
    val promotionCode: String? = null
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_loginFragment_to_registrationPersonalDataFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null promotionCode is still written, so the key is present with a null value.
      result.putString("promotionCode", this.promotionCode)
      return result
    }
  }

  private data class ActionLoginFragmentToWebFragment(
    val url: String?,
    val destination: WebFragment.Destination = WebFragment.Destination.NONE,
    val promoCode: String?,
    val location: LocationDTO?,
    val vehicleBase: VehicleBase?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_webFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      // Unlike location and vehicleBase, this check has no throwing branch: if Destination
      // implements neither interface, the destination key is simply left out of the Bundle.
      if (Parcelable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
        result.putParcelable("destination", this.destination as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
        result.putSerializable("destination", this.destination as Serializable)
      }
      result.putString("promoCode", this.promoCode)
      if (Parcelable::class.java.isAssignableFrom(LocationDTO::class.java)) {
        // The nullable cast lets a null location be stored as a null entry instead of failing the
        // cast.
        result.putParcelable("location", this.location as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocationDTO::class.java)) {
        result.putSerializable("location", this.location as Serializable?)
      } else {
        // Thrown from getArguments, so the failure surfaces when navigation reads the arguments,
        // not when the action is created.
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

  companion object {
    fun actionLoginFragmentToRegistrationPersonalDataFragment(promotionCode: String? = null):
        NavDirections = ActionLoginFragmentToRegistrationPersonalDataFragment(promotionCode)

    /**
     * Because the parameters after destination have no defaults, a caller can only rely on the
     * NONE default by passing the later arguments by name.
     */
    fun actionLoginFragmentToWebFragment(
      url: String?,
      destination: WebFragment.Destination = WebFragment.Destination.NONE,
      promoCode: String?,
      location: LocationDTO?,
      vehicleBase: VehicleBase?
    ): NavDirections = ActionLoginFragmentToWebFragment(url, destination, promoCode, location,
        vehicleBase)
  }
}
