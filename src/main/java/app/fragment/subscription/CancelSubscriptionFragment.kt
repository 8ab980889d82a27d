/*
 * Shows the confirmation after a subscription is cancelled, inside a panel. When the view is
 * created, it colours the status bar, hides the main top bar and fills the cancelled-membership
 * view from the activity-scoped SubscriptionViewModel. Confirming navigates to the subscription
 * overview. The close button, the view's cancel action and the system back button all close the
 * panels.
 */
package app.fragment.subscription

import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView

import com.sysarel.businesscomponents.membership.CancelledMembershipView
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import com.sysarel.fleetapi.model.CustomerSubscription

import kotlinx.android.synthetic.main.fragment_cancel_subscription.*

class CancelSubscriptionFragment : BasePanelFragment(R.layout.fragment_cancel_subscription) {

  // Scoped to the activity, so this fragment gets the same instance as other fragments of that
  // activity.
  private val viewModel: SubscriptionViewModel by lazy {
    ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    analytics.trackScreen("Subscription Cancelling confirmation")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    activity?.apply {
      window.setCustomStatusBarColor(this.colorRes(R.color.background_primary))
    }

    // The cast throws unless the subscription is a CustomerSubscription, so that value must be set
    // before this view is created.
    cancelledSubscriptionView.init(viewModel.subscription as CustomerSubscription)
    toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

    subscriptionCancelButtonClose.setOnClickListener { closePanels() }

    cancelledSubscriptionView.onConfirm = {
      findNavController().navigate(R.id.action_subscriptionCancelled_to_subscriptionOverview)
    }

    cancelledSubscriptionView.onCancel = { closePanels() }
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      closePanels()
    }
  }

}
