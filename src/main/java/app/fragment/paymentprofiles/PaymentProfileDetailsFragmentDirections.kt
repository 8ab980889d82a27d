/*
 * Builds NavDirections for three actions that leave the payment profile detail screen. The
 * save-address action carries no arguments and uses ActionOnlyNavDirections. The other two are
 * private data classes that write their fields into a fresh Bundle on each getArguments call. The
 * companion factories mirror each constructor's parameters and defaults, and hand back plain
 * NavDirections.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R

class PaymentProfileDetailsFragmentDirections private constructor() {

    /**
     * With the defaults, this is a non-registration action with no user data. The null strings are
     * still stored under their keys, so the destination finds the keys present with null values.
     */
    private data class ActionPaymentProfileDetailFragmentToPaymentProfilePaymentMethodTypeSelection(
        val isRegistration: Boolean = false,
        val userEmail: String? = null,
        val userName: String? = null
    ) : NavDirections {
        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("isRegistration", this@ActionPaymentProfileDetailFragmentToPaymentProfilePaymentMethodTypeSelection.isRegistration)
            putString("userEmail", this@ActionPaymentProfileDetailFragmentToPaymentProfilePaymentMethodTypeSelection.userEmail)
            putString("userName", this@ActionPaymentProfileDetailFragmentToPaymentProfilePaymentMethodTypeSelection.userName)
        }
        override fun getActionId(): Int =
            R.id.action_paymentProfileDetailFragment_to_paymentProfilePaymentMethodTypeSelection
    }

    private data class ActionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(
        val saveButtonEnabled: Boolean
    ) : NavDirections {
        override fun getArguments(): Bundle = Bundle().apply {
            // The flag is written under the same key the add-debit-card directions use.
            this.putBoolean(
                "saveButtonEnabled",
                this@ActionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview.saveButtonEnabled
            )
        }
        override fun getActionId(): Int =
            R.id.action_paymentProfileDetailFragment_to_fragmentPaymentProfileMethodOverview
    }

    companion object {
        /**
         * ActionOnlyNavDirections fits because this action has no arguments; the details fragment
         * navigates by the same raw id rather than calling this.
         */
        fun actionPaymentProfileDetailFragmentToPaymentProfileSaveAddressFragment(): NavDirections =
            ActionOnlyNavDirections(
                R.id.action_paymentProfileDetailFragment_to_paymentProfileSaveAddressFragment
            )

        /**
         * The defaults match the data class, so callers may omit any argument, for example passing
         * only isRegistration = true.
         */
        fun actionPaymentProfileDetailFragmentToPaymentProfilePaymentMethodTypeSelection(
            isRegistration: Boolean = false,
            userEmail: String? = null,
            userName: String? = null
        ): NavDirections =
            ActionPaymentProfileDetailFragmentToPaymentProfilePaymentMethodTypeSelection(
                isRegistration,
                userEmail,
                userName
            )

        fun actionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(saveButtonEnabled: Boolean): NavDirections =
            ActionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(
                saveButtonEnabled
            )
    }
}
