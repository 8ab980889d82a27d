/*
 * Builds the navigation actions that leave the intro screen, each as a NavDirections pairing a
 * resource action ID with a Bundle of arguments. Callers use only the companion factories, while
 * the private data classes hold the values and pack them under fixed string keys when getArguments
 * is called.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R
import app.dto.LocationDTO
import app.vehicle.VehicleBase
import java.io.Serializable

/**
 * The private constructor means no instance is ever made, so only the companion object is used.
 */
class IntroFragmentDirections private constructor() {
  /**
   * As a data class, two directions with the same promotion code compare equal.
   */
  private data class ActionIntroFragmentToRegistrationPersonalDataFragment(
    val promotionCode: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_introFragment_to_registrationPersonalDataFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // A null code is still stored under its key, so the receiving screen reads back null.
        result.putString("promotionCode", this.promotionCode)
        return result
      }
  }

  private data class ActionIntroFragmentToWebFragment(
    val url: String?,
    val destination: WebFragment.Destination = WebFragment.Destination.NONE,
    val promoCode: String?,
    val location: LocationDTO?,
    val vehicleBase: VehicleBase?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_introFragment_to_webFragment

    @Suppress("CHECKED_CAST", "UNCHECKED_CAST")
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        // Parcelable is checked first, so a type implementing both goes in as Parcelable. If it
        // implements neither, the destination key is left out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
          result.putParcelable("destination", this.destination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
          result.putSerializable("destination", this.destination as Serializable)
        }
        result.putString("promoCode", this.promoCode)
        if (Parcelable::class.java.isAssignableFrom(LocationDTO::class.java)) {
          // The nullable cast lets a null location be stored under its key. A type implementing
          // neither interface throws UnsupportedOperationException every time the arguments are
          // built.
          result.putParcelable("location", this.location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationDTO::class.java)) {
          result.putSerializable("location", this.location as Serializable?)
        } else {
          throw
              UnsupportedOperationException(LocationDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VehicleBase::class.java)) {
          result.putParcelable("vehicleBase", this.vehicleBase as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(VehicleBase::class.java)) {
          result.putSerializable("vehicleBase", this.vehicleBase as Serializable?)
        } else {
          throw
              UnsupportedOperationException(VehicleBase::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * This action carries no arguments, so it needs no data class of its own.
     */
    fun actionIntroFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introFragment_to_loginFragment)

    fun actionIntroFragmentToRegistrationPersonalDataFragment(promotionCode: String? = null):
        NavDirections = ActionIntroFragmentToRegistrationPersonalDataFragment(promotionCode)

    /**
     * Only destination has a default, so url, promoCode, location and vehicleBase must be passed,
     * even when they are null.
     */
    fun actionIntroFragmentToWebFragment(
      url: String?,
      destination: WebFragment.Destination = WebFragment.Destination.NONE,
      promoCode: String?,
      location: LocationDTO?,
      vehicleBase: VehicleBase?
    ): NavDirections = ActionIntroFragmentToWebFragment(url, destination, promoCode, location,
        vehicleBase)
  }
}
