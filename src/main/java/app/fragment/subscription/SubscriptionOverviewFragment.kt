/*
 * Shows two subscription lists, the customer memberships and the membership overview, and routes
 * to the detail, empty or error screen from their callbacks. Each list view reports an empty or
 * failed load through a lambda. The fragment records that outcome as a flag in listErrorResponse,
 * and navigateWithCondition leaves the screen only when both lists have reported the same outcome.
 * A tapped item is first stored in the activity-scoped SubscriptionViewModel and then opens the
 * detail screen, so later screens can read the chosen subscription from there.
 */
package app.fragment.subscription

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.ViewModelProvider
import app.R
import app.fragment.BasePanelFragment
import app.global.UserDataProvider
import app.injection.ApplicationModule
import app.topbar.TopBarView
import com.sysarel.businesscomponents.membership.customeroverview.CustomerMembershipListView
import com.sysarel.businesscomponents.membership.overview.MembershipOverviewListView
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import javax.inject.Inject

class SubscriptionOverviewFragment : BasePanelFragment(R.layout.fragment_subscription_overview) {

    @Inject
    lateinit var userDataProvider: UserDataProvider

    /**
     * Scoped to the activity, so every fragment of that activity gets this same instance and the
     * same subscription field. It is lazy, so requireActivity runs on first use inside a click
     * handler, when the fragment is attached.
     */
    private val viewModel: SubscriptionViewModel by lazy {
        ViewModelProvider(
            requireActivity()
        ).get(SubscriptionViewModel::class.java)
    }

    /**
     * Accumulates the outcome flags of both lists for this fragment instance. Each callback
     * replaces it with a copy that has one more flag set, and it is never reset.
     */
    private var listErrorResponse =
        SubscriptionListErrorResponse()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Subscriptions Overview")
        // Injection happens here, before onViewCreated reads userDataProvider; reading that
        // lateinit field before inject would throw.
        ApplicationModule.getComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The status bar colour is only set when the fragment is attached to an activity.
        activity?.apply {
            window.setCustomStatusBarColor(colorRes(R.color.background_primary))
        }
        // Hides the main top bar, if present, because this layout supplies its own back button.
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        requireView().findViewById<ImageView>(R.id.subscriptionOverviewButtonBack).setOnClickListener {
            closePanels()
        }
        with(requireView().findViewById<CustomerMembershipListView>(R.id.customerOverviewList)) {
            credits = userDataProvider.currentUser.bonusMeters().toInt()
            // Only the customer list hides itself and the separator when empty; the membership
            // list's empty callback hides nothing.
            onEmptyList = {
                requireView().findViewById<View>(R.id.customerOverviewList).hide()
                requireView().findViewById<View>(R.id.separator).hide()
                listErrorResponse = listErrorResponse.copy(customerListEmptyResponse = true)
                navigateWithCondition(
                    routeId = R.id.action_subscriptionOverview_to_subscriptionEmpty,
                    conditions = listErrorResponse
                )
            }
            onError = {
                listErrorResponse = listErrorResponse.copy(customerListFailResponse = true)
                navigateWithCondition(
                    routeId = R.id.action_subscriptionOverview_to_subscriptionError,
                    conditions = listErrorResponse
                )
            }
            // The subscription must be stored before navigating, because the lateinit field throws
            // if a later screen reads it unset.
            onItemClick = {
                viewModel.subscription = it
                findNavController().navigate(R.id.action_subscriptionOverview_to_subscriptionDetail)
            }
        }

        with(requireView().findViewById<MembershipOverviewListView>(R.id.membershipOverviewList)) {
            onEmptyList = {
                listErrorResponse =
                    listErrorResponse.copy(membershipListEmptyResponse = true)
                navigateWithCondition(
                    routeId = R.id.action_subscriptionOverview_to_subscriptionEmpty,
                    conditions = listErrorResponse
                )
            }
            onError = {
                listErrorResponse = listErrorResponse.copy(membershipListFailResponse = true)
                navigateWithCondition(
                    routeId = R.id.action_subscriptionOverview_to_subscriptionError,
                    conditions = listErrorResponse
                )
            }
            onItemClick = {
                viewModel.subscription = it
                findNavController().navigate(R.id.action_subscriptionOverview_to_subscriptionDetail)
            }
        }
    }

    // Navigates only once both lists have reported the same empty or error state.
    private fun navigateWithCondition(
        routeId: Int,
        conditions: SubscriptionListErrorResponse
    ) {
        // Mixed outcomes, such as one list empty and the other failed, match neither branch, so
        // the screen stays put. For example, if no flag was set before, a customer-empty report
        // alone does not navigate. A later membership-empty report then satisfies the first branch
        // and opens the empty screen.
        with(conditions) {
            when {
                // The route comes from the caller; this check only decides whether to navigate at
                // all.
                customerListEmptyResponse && membershipListEmptyResponse -> {
                    findNavController().navigate(routeId)
                }
                customerListFailResponse && membershipListFailResponse -> {
                    findNavController().navigate(routeId)
                }
                else -> {
                }
            }
        }
    }
}
