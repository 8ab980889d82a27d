/*
 * Builds the NavDirections for the three actions leaving the save-address screen, each pairing an
 * action id with an argument Bundle. The companion factories are the only entry points because the
 * constructor is private. The argument-free action uses ActionOnlyNavDirections, and the other two
 * use private data classes.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R

class PaymentProfileSaveAddressFragmentDirections private constructor() {
  companion object {
    fun actionPaymentProfileSaveAddressFragmentToPaymentProfileDetailFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_paymentProfileSaveAddressFragment_to_paymentProfileDetailFragment)

    /**
     * Defaults let callers omit every argument, giving false and two nulls.
     */
    fun actionPaymentProfileSaveAddressFragmentToPaymentProfilePaymentMethodTypeSelection(
        isRegistration: Boolean = false,
        userEmail: String? = null,
        userName: String? = null
    ): NavDirections =
            ActionPaymentProfileSaveAddressFragmentToPaymentProfilePaymentMethodTypeSelection(isRegistration, userEmail, userName)

    fun actionPaymentProfileSaveAddressFragmentToFragmentPaymentProfileMethodOverview(
        saveButtonEnabled: Boolean
    ): NavDirections =
            ActionPaymentProfileSaveAddressFragmentToFragmentPaymentProfileMethodOverview(saveButtonEnabled)
  }

  private data class ActionPaymentProfileSaveAddressFragmentToPaymentProfilePaymentMethodTypeSelection(
    val isRegistration: Boolean = false,
    val userEmail: String? = null,
    val userName: String? = null
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_paymentProfileSaveAddressFragment_to_paymentProfilePaymentMethodTypeSelection

    /**
     * A fresh Bundle is built on each call; null email or name is still written under its key as a
     * null value.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isRegistration", this.isRegistration)
        result.putString("userEmail", this.userEmail)
        result.putString("userName", this.userName)
        return result
      }
  }

  private data class ActionPaymentProfileSaveAddressFragmentToFragmentPaymentProfileMethodOverview(
    val saveButtonEnabled: Boolean
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_paymentProfileSaveAddressFragment_to_fragmentPaymentProfileMethodOverview

    /**
     * The key string must match the argument name declared for the destination, or the value is
     * not found there.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("saveButtonEnabled", this.saveButtonEnabled)
        return result
      }
  }
}
