/*
 * Provides the single navigation action from the rating screen to the reservation conclusion
 * screen. It passes the reservation id in a Bundle, defaulting to -1. Callers can get the action
 * only through the companion factory, because both classes have private constructors.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

class FiveStarRatingFragmentDirections private constructor() {
  private data class ActionRatingFragmentToReservationConclusionFragment(
    val reservationId: Long = -1L
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_ratingFragment_to_reservationConclusionFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("reservationId", this.reservationId)
      return result
    }
  }

  companion object {
    fun actionRatingFragmentToReservationConclusionFragment(reservationId: Long = -1L):
        NavDirections = ActionRatingFragmentToReservationConclusionFragment(reservationId)
  }
}
