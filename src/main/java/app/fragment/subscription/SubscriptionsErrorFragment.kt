/*
 * Shows a full-screen error state for subscriptions. On creation it records a screen view. Once
 * the view exists it tints the status bar, hides the main top bar and fills the error view with a
 * title, message, button text and an optional icon. The close button and the system back button
 * both call closePanels, while the error view's button navigates to the subscription overview.
 */
package app.fragment.subscription

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView

import com.sysarel.customcomponents.emptyerror.FleetEmptyErrorView
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import com.sysarel.customcomponents.util.Image

class SubscriptionsErrorFragment : BasePanelFragment(R.layout.fragment_subscriptions_error) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Subscription Error connection")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            it.window.setCustomStatusBarColor(it.colorRes(R.color.background_primary))
        }
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        view.findViewById<ImageView>(R.id.subscriptionErrorCloseButton).setOnClickListener { closePanels() }

        view.findViewById<FleetEmptyErrorView>(R.id.errorView).load(
            title = getString(R.string.subscription_error_state_title),
            message = getString(R.string.subscription_error_state_message),
            buttonText = getString(R.string.subscription_error_state_button_title),
            mainIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.error_emoji)?.let {
                // If the drawable lookup returns null, the let is skipped and no icon is passed
                // instead of failing.
                Image.LocalImage(it)
            },
        ) {
            findNavController().navigate(R.id.action_subscriptionError_to_subscriptionOverview)
        }

        // The callback is bound to viewLifecycleOwner, so it is removed with this view and a
        // recreated view registers its own.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { closePanels() }
    }
}
