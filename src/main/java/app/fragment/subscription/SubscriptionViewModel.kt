/*
 * Activity-scoped holder that passes the chosen subscription between subscription screens.
 */
package app.fragment.subscription

import androidx.lifecycle.ViewModel
import com.sysarel.fleetapi.model.Subscription

class SubscriptionViewModel : ViewModel() {
    lateinit var subscription: Subscription
}
