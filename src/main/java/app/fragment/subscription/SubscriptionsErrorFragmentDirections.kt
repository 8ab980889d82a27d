/*
 * Builds navigation directions out of the subscription error screen as an argument-free action to
 * the overview.
 */
package app.fragment.subscription

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import app.R

class SubscriptionsErrorFragmentDirections private constructor() {
    companion object {
        fun actionSubscriptionErrorToSubscriptionOverview(): NavDirections =
            ActionOnlyNavDirections(R.id.action_subscriptionError_to_subscriptionOverview)
    }
}
