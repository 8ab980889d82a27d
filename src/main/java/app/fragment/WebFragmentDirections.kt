/*
 * Describes the navigation from the web screen to payment method type selection, carrying a
 * registration flag and an optional email and name; callers get an instance only through the
 * companion factory.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

class WebFragmentDirections private constructor() {
  private data class ActionWebFragmentToPaymentProfilePaymentMethodTypeSelection(
    val isRegistration: Boolean = false,
    val userEmail: String? = null,
    val userName: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_webFragment_to_paymentProfilePaymentMethodTypeSelection

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isRegistration", this.isRegistration)
      // A null email or name is still written under its key as a null value, so all three keys are
      // always present in the Bundle.
      result.putString("userEmail", this.userEmail)
      result.putString("userName", this.userName)
      return result
    }
  }

  companion object {
    fun actionWebFragmentToPaymentProfilePaymentMethodTypeSelection(
      isRegistration: Boolean = false,
      userEmail: String? = null,
      userName: String? = null
    ): NavDirections = ActionWebFragmentToPaymentProfilePaymentMethodTypeSelection(isRegistration,
        userEmail, userName)
  }
}
