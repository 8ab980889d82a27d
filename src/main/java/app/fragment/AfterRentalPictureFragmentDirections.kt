/*
 * Builds the navigation actions that leave the after-rental picture screen: one to the rating
 * screen and one to the reservation conclusion screen, each carrying a reservation id. The action
 * classes and the outer constructor are private, so the companion factories are the only way to
 * get them; a NavController then reads the action id and the argument Bundle.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

class AfterRentalPictureFragmentDirections private constructor() {
  private data class ActionAfterRentalPictureFragmentToRatingFragment(
    val reservationId: Long = -1L
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_afterRentalPictureFragment_to_ratingFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key has to match the argument name the destination reads; an omitted id travels as -1.
      result.putLong("reservationId", this.reservationId)
      return result
    }
  }

  private data class ActionAfterRentalPictureFragmentToReservationConclusionFragment(
    val reservationId: Long = -1L
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_afterRentalPictureFragment_to_reservationConclusionFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("reservationId", this.reservationId)
      return result
    }
  }

  companion object {
    fun actionAfterRentalPictureFragmentToRatingFragment(reservationId: Long = -1L):
        NavDirections = ActionAfterRentalPictureFragmentToRatingFragment(reservationId)

    fun actionAfterRentalPictureFragmentToReservationConclusionFragment(reservationId: Long =
        -1L): NavDirections =
        ActionAfterRentalPictureFragmentToReservationConclusionFragment(reservationId)
  }
}
