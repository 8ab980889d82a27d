/*
 * Builds the two navigation actions that leave the payment methods overview. One goes to payment
 * method type selection, with an optional registration flag, email and name; the other goes to the
 * profiles overview and needs an email. Each action is a private data class that reports its
 * action id and packs its fields into a Bundle, and callers reach them only through the companion
 * factories.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

class PaymentProfileMethodOverviewFragmentDirections private constructor() {
  private data class ActionFragmentPaymentProfileMethodOverviewToPaymentProfilePaymentMethodTypeSelection(
    val isRegistration: Boolean = false,
    val userEmail: String? = null,
    val userName: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentPaymentProfileMethodOverview_to_paymentProfilePaymentMethodTypeSelection

    override fun getArguments(): Bundle {
      val result = Bundle()
      // All three keys are always written, so a null email or name is stored as a null string
      // entry rather than left out.
      result.putBoolean("isRegistration", this.isRegistration)
      result.putString("userEmail", this.userEmail)
      result.putString("userName", this.userName)
      return result
    }
  }

  private data class ActionFragmentPaymentProfileMethodOverviewToPaymentProfileOverviewFragment(
    val userEmail: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentPaymentProfileMethodOverview_to_paymentProfileOverviewFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("userEmail", this.userEmail)
      return result
    }
  }

  companion object {
    fun actionFragmentPaymentProfileMethodOverviewToPaymentProfilePaymentMethodTypeSelection(
      isRegistration: Boolean = false,
      userEmail: String? = null,
      userName: String? = null
    ):
        NavDirections =
        ActionFragmentPaymentProfileMethodOverviewToPaymentProfilePaymentMethodTypeSelection(isRegistration,
        userEmail, userName)

    fun actionFragmentPaymentProfileMethodOverviewToPaymentProfileOverviewFragment(userEmail: String):
        NavDirections =
        ActionFragmentPaymentProfileMethodOverviewToPaymentProfileOverviewFragment(userEmail)
  }
}
