/*
 * Builds the navigation actions that leave the vehicle status report screen, one toward the rating
 * screen and one toward the reservation conclusion screen. Callers get them only through the
 * companion factory functions. Each result pairs a resource action id with a Bundle that holds
 * reservationId under that key.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

class VehicleStatusReportFragmentDirections private constructor() {
    private data class ActionFragmentVehicleStatusReportToRatingFragment(
        val reservationId: Long = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_fragmentVehicleStatusReport_to_ratingFragment

        /**
         * A new Bundle is built on every call, and reservationId is written even at its -1
         * default, so the receiving screen always finds the key.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("reservationId", this.reservationId)
            return result
        }
    }

    private data class ActionFragmentVehicleStatusReportToReservationConclusionFragment(
        val reservationId: Long = -1
    ) : NavDirections {
        override fun getActionId(): Int =
                R.id.action_fragmentVehicleStatusReport_to_reservationConclusionFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("reservationId", this.reservationId)
            return result
        }
    }

    companion object {
        fun actionFragmentVehicleStatusReportToRatingFragment(reservationId: Long = -1): NavDirections =
                ActionFragmentVehicleStatusReportToRatingFragment(reservationId)

        fun actionFragmentVehicleStatusReportToReservationConclusionFragment(reservationId: Long =
        -1): NavDirections =
                ActionFragmentVehicleStatusReportToReservationConclusionFragment(reservationId)
    }
}
