/*
 * Holds the reservation id argument for the five-star rating screen and converts it to and from a
 * Bundle under "reservationId".
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class FiveStarRatingFragmentArgs(
  val reservationId: Long = -1L
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("reservationId", this.reservationId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FiveStarRatingFragmentArgs {
      bundle.classLoader = FiveStarRatingFragmentArgs::class.java.classLoader
      val __reservationId : Long
      // A missing key gives -1, the constructor's default, so an absent id looks the same as an
      // explicit -1.
      if (bundle.containsKey("reservationId")) {
        __reservationId = bundle.getLong("reservationId")
      } else {
        __reservationId = -1L
      }
      return FiveStarRatingFragmentArgs(__reservationId)
    }
  }
}
