/*
 * Provides the two navigation actions out of the add credit card screen. One goes to the profile
 * detail screen with no arguments. The other goes to the method overview screen and carries a
 * saveButtonEnabled flag. That action is a private data class, so only the companion factory can
 * create it.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R

class PaymentProfileAddCreditCardFragmentDirections private constructor() {
  private data class
      ActionPaymentProfileAddCreditCardToPaymentProfileMethodOverviewFragment(
    val saveButtonEnabled: Boolean
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_paymentProfileAddCreditCard_to_paymentProfileMethodOverviewFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination reads the flag under this key. The add credit card fragment always passes
      // true.
      result.putBoolean("saveButtonEnabled", this.saveButtonEnabled)
      return result
    }
  }

  companion object {
    fun actionPaymentProfileAddCreditCardToPaymentProfileDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_paymentProfileAddCreditCard_to_paymentProfileDetailFragment)

    fun actionPaymentProfileAddCreditCardToPaymentProfileMethodOverviewFragment(saveButtonEnabled: Boolean): NavDirections =
        ActionPaymentProfileAddCreditCardToPaymentProfileMethodOverviewFragment(saveButtonEnabled)
  }
}
