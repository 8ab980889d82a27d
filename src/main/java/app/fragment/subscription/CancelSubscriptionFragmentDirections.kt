/*
 * Exposes the single argument-free action from the subscription-cancelled screen to the
 * subscription overview.
 */
package app.fragment.subscription

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import app.R

class CancelSubscriptionFragmentDirections private constructor() {
  companion object {
    fun actionSubscriptionCancelledToSubscriptionOverview(): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionCancelled_to_subscriptionOverview)
  }
}
