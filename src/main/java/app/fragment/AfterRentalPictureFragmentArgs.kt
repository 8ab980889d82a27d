/*
 * Carries the required reservationId navigation argument and converts it to and from a Bundle
 * under the key "reservationId".
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class AfterRentalPictureFragmentArgs(
  val reservationId: Long
    ) : NavArgs {
  /**
   * Writes the id under the same key that fromBundle reads.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("reservationId", this.reservationId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AfterRentalPictureFragmentArgs {
      bundle.classLoader = AfterRentalPictureFragmentArgs::class.java.classLoader
      val __reservationId : Long
      if (bundle.containsKey("reservationId")) {
        __reservationId = bundle.getLong("reservationId")
      } else {
        throw IllegalArgumentException("Required argument \"reservationId\" is missing and does not have an android:defaultValue")
      }
      return AfterRentalPictureFragmentArgs(__reservationId)
    }
  }
}
