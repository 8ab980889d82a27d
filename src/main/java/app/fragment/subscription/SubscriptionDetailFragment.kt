/*
 * Shows the subscription held in the activity-scoped SubscriptionViewModel and routes the user to
 * the next screen. The MembershipDetailView button opens a SubscriptionBottomSheet, and each of
 * its callbacks first dismisses the sheet, then navigates to the payment profile, error or success
 * screen. A cancelled or newly created customer subscription is written into the view model before
 * navigating, so the next screen reads it from there.
 */
package app.fragment.subscription

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.R
import app.fragment.BasePanelFragment
import app.model.UserAccount
import app.topbar.TopBarView
import com.sysarel.businesscomponents.membership.bottomsheet.SubscriptionBottomSheet
import com.sysarel.businesscomponents.membership.detail.MembershipDetailView
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import com.sysarel.fleetapi.model.Subscription

/**
 * Details of the subscription chosen in the overview: a plan is bought through the
 * SubscriptionBottomSheet, a running one is cancelled in the MembershipDetailView.
 */
class SubscriptionDetailFragment : BasePanelFragment(R.layout.fragment_subscription_detail) {

    private val viewModel: SubscriptionViewModel by lazy {
        // Activity scope makes this the same instance the overview filled, so
        // viewModel.subscription is already set when this screen opens.
        ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Subscription Detail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.apply {
            // The status bar takes the screen's background color, since the top bar is hidden
            // below.
            window.setCustomStatusBarColor(colorRes(R.color.background_primary))
        }
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        view.findViewById<ImageView>(R.id.subscriptionDetailButtonBack).setOnClickListener { back() }

        // The views below hold view models of their own, so this screen's is named outright.
        val viewModel = this.viewModel
        view.findViewById<MembershipDetailView>(R.id.membershipDetailView).apply {
            // The detail view is set up from the subscription chosen earlier, not from a
            // navigation argument.
            init(viewModel.subscription)
            onButtonClick = { subscription -> showSubscriptionBottomSheet(subscription) }
            // The cancelled screen reads the updated customer subscription from the shared view
            // model.
            onCancel = { subscription ->
                viewModel.subscription = subscription
                findNavController().navigate(R.id.action_subscriptionDetail_to_subscriptionCancelled)
            }
        }
    }

    private fun showSubscriptionBottomSheet(subscription: Subscription) {
        // The nav controller, context and view model are read once here, so the sheet callbacks
        // later use these values instead of asking the fragment again.
        val navController = findNavController()
        val context = requireContext()
        val viewModel = this.viewModel
        SubscriptionBottomSheet().apply {
            // The payment profile is completed in the payment profile screens, which need the
            // user's e-mail.
            onCompletePaymentProfileClicked = {
                dismiss()
                UserAccount.get(context)?.person?.emailAddress?.let { email ->
                    navController.navigate(
                        R.id.action_subscriptionDetail_to_paymentProfileOverviewFragment,
                        bundleOf(ARG_USER_EMAIL to email))
                }
            }
            // On error the sheet closes and the error screen opens; the view model keeps its old
            // subscription.
            onError = {
                dismiss()
                navController.navigate(R.id.action_subscriptionDetail_to_subscriptionError)
            }
            // The created customer subscription replaces the chosen plan in the view model before
            // the success screen opens.
            onCustomerSubscriptionCreated = { customerSubscription ->
                dismiss()
                viewModel.subscription = customerSubscription
                navController.navigate(R.id.action_subscriptionDetail_to_subscriptionSuccessful)
            }
        }.load(childFragmentManager, subscription)
    }

    private companion object {
        /**
         * Same key as PaymentProfileOverviewFragment's ARG_USER_EMAIL, which copies the value into
         * its view model.
         */
        const val ARG_USER_EMAIL = "userEmail"
    }
}
