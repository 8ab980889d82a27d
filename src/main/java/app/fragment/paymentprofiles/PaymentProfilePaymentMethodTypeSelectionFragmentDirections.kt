/*
 * Builds the NavDirections for the three exits of the payment method type selection. The two
 * add-card actions carry no arguments. The method-overview action wraps its one flag in a private
 * data class whose getArguments writes it into a Bundle.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class PaymentProfilePaymentMethodTypeSelectionFragmentDirections private constructor() {
  /**
   * The method overview reads this flag as "saveButtonEnabled": with it set, the overview ends by
   * showing the created-profile banner.
   */
  private data class ActionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileMethodOverviewFragment(
    val showSuccessBanner: Boolean
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_paymentProfilePaymentMethodTypeSelection_to_paymentProfileMethodOverviewFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The bundle key differs from the property name, so renaming either side breaks what the
      // overview reads.
      result.putBoolean("saveButtonEnabled", this.showSuccessBanner)
      return result
    }
  }

  companion object {
    fun actionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileAddCreditCard(): NavDirections =
        ActionOnlyNavDirections(R.id.action_paymentProfilePaymentMethodTypeSelection_to_paymentProfileAddCreditCard)

    fun actionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileAddDebitCard(): NavDirections =
        ActionOnlyNavDirections(R.id.action_paymentProfilePaymentMethodTypeSelection_to_paymentProfileAddDebitCard)

    /**
     * Returned as NavDirections, so callers never see the private data class.
     */
    fun actionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileMethodOverviewFragment(showSuccessBanner: Boolean):
        NavDirections = ActionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileMethodOverviewFragment(showSuccessBanner)
  }
}
