/*
 * Converts the three navigation arguments of the payment method type selection to and from a
 * Bundle, under keys named like the properties.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments for the payment method type selection; all have defaults, so the plain action ids
 * reach it as a non-registration flow with no email or name.
 */
data class PaymentProfilePaymentMethodTypeSelectionFragmentArgs(
  val isRegistration: Boolean = false,
  val userEmail: String? = null,
  val userName: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isRegistration", this.isRegistration)
    // A null string is stored as a null entry, so the key is present and fromBundle reads it back
    // as null.
    result.putString("userEmail", this.userEmail)
    result.putString("userName", this.userName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentProfilePaymentMethodTypeSelectionFragmentArgs {
      bundle.classLoader = PaymentProfilePaymentMethodTypeSelectionFragmentArgs::class.java.classLoader
      val __isRegistration : Boolean
      // Each missing key falls back to the constructor default, so an empty bundle gives false,
      // null, null.
      if (bundle.containsKey("isRegistration")) {
        __isRegistration = bundle.getBoolean("isRegistration")
      } else {
        __isRegistration = false
      }
      val __userEmail : String?
      if (bundle.containsKey("userEmail")) {
        // getString returns null for a key that is present but holds a null or a non-string value.
        __userEmail = bundle.getString("userEmail")
      } else {
        __userEmail = null
      }
      val __userName : String?
      if (bundle.containsKey("userName")) {
        __userName = bundle.getString("userName")
      } else {
        __userName = null
      }
      return PaymentProfilePaymentMethodTypeSelectionFragmentArgs(__isRegistration, __userEmail, __userName)
    }
  }
}
