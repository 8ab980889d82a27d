/*
 * Builds NavDirections for the three actions that leave the subscription overview. Each function
 * wraps one action id in ActionOnlyNavDirections, which carries no arguments.
 */
package app.fragment.subscription

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R

/**
 * The private constructor means only the companion functions are meant to be called.
 */
class SubscriptionOverviewFragmentDirections private constructor() {
  companion object {
    public fun actionSubscriptionOverviewToSubscriptionDetail(): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionOverview_to_subscriptionDetail)

    public fun actionSubscriptionOverviewToSubscriptionEmpty(): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionOverview_to_subscriptionEmpty)

    public fun actionSubscriptionOverviewToSubscriptionError(): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionOverview_to_subscriptionError)
  }
}
