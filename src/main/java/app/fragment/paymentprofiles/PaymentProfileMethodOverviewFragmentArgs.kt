/*
 * Holds the one boolean argument of the payment methods overview screen and converts it to and
 * from a Bundle under the key saveButtonEnabled.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentProfileMethodOverviewFragmentArgs(
  val saveButtonEnabled: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("saveButtonEnabled", this.saveButtonEnabled)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentProfileMethodOverviewFragmentArgs {
      bundle.setClassLoader(PaymentProfileMethodOverviewFragmentArgs::class.java.classLoader)
      val __saveButtonEnabled : Boolean
      // The argument has no default value, so a bundle without this key fails with
      // IllegalArgumentException instead of yielding false.
      if (bundle.containsKey("saveButtonEnabled")) {
        __saveButtonEnabled = bundle.getBoolean("saveButtonEnabled")
      } else {
        throw IllegalArgumentException("Required argument \"saveButtonEnabled\" is missing and does not have an android:defaultValue")
      }
      return PaymentProfileMethodOverviewFragmentArgs(__saveButtonEnabled)
    }
  }
}
