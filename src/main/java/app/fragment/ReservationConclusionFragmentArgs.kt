/*
 * Holds the reservation conclusion screen's single argument and converts it to and from a Bundle
 * under the key reservationId.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

public data class ReservationConclusionFragmentArgs(
  public val reservationId: Long = -1
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("reservationId", this.reservationId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ReservationConclusionFragmentArgs {
      bundle.classLoader = ReservationConclusionFragmentArgs::class.java.classLoader
      val __reservationId : Long
      if (bundle.containsKey("reservationId")) {
        __reservationId = bundle.getLong("reservationId")
      } else {
        // A missing key yields -1, the same as the constructor default, so
        // fromBundle(Bundle()).reservationId is -1.
        __reservationId = -1
      }
      return ReservationConclusionFragmentArgs(__reservationId)
    }
  }
}
