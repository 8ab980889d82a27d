/*
 * Builds the NavDirections objects for the two navigation actions that leave the add-debit-card
 * screen. Each private data class pairs one action id with a Bundle that is built fresh on every
 * getArguments call. The companion factories construct these classes and return them typed as
 * NavDirections, so callers can pass them straight to navigate.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

/**
 * The private constructor means no instance is ever made; callers use only the companion
 * functions.
 */
class PaymentProfileAddDebitCardFragmentDirections private constructor() {

    private data class ActionPaymentProfileAddDebitCardToPaymentProfileMethodOverviewFragment(
        val saveButtonEnabled: Boolean
    ) : NavDirections {
        override fun getArguments(): Bundle = Bundle().apply {
            // The key string must match the argument name the destination reads, and the qualified
            // this names the data class property rather than the Bundle being built.
            this.putBoolean("saveButtonEnabled", this@ActionPaymentProfileAddDebitCardToPaymentProfileMethodOverviewFragment.saveButtonEnabled)
        }

        override fun getActionId(): Int =
            R.id.action_paymentProfileAddDebitCard_to_PaymentProfileMethodOverviewFragment
    }

    private data class ActionPaymentProfileAddDebitCardToPaymentProfileOverviewFragment(
        val userEmail: String
    ) : NavDirections {
        /**
         * userEmail is non-null here, so the destination always finds a string under this key.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            this.putString("userEmail", this@ActionPaymentProfileAddDebitCardToPaymentProfileOverviewFragment.userEmail)

        }

        override fun getActionId(): Int =
            R.id.action_paymentProfileAddDebitCard_to_paymentProfileOverviewFragment
    }

    companion object {
        /**
         * Because the class is private, this factory exposes it only as NavDirections, and
         * data-class equality makes two calls with the same flag compare equal.
         */
        fun actionPaymentProfileAddDebitCardToPaymentProfileMethodOverviewFragment(saveButtonEnabled: Boolean) : NavDirections =
            ActionPaymentProfileAddDebitCardToPaymentProfileMethodOverviewFragment(
                saveButtonEnabled
            )

        fun actionPaymentProfileAddDebitCardToPaymentProfileOverviewFragment(userEmail: String) : NavDirections =
            ActionPaymentProfileAddDebitCardToPaymentProfileOverviewFragment(
                userEmail
            )
    }
}
