/*
 * Confirmation screen that shows a success message with the chosen subscription's title inserted.
 * Every exit here, whether the close icon, the confirm button or system back, closes the panels.
 * The title is read from the activity-scoped view model, so a subscription must already be stored
 * there or the lateinit access throws.
 */
package app.fragment.subscription

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.setCustomStatusBarColor

class SubscriptionSuccessfulFragment :
    BasePanelFragment(R.layout.fragment_subscription_successful) {
    private val viewModel: SubscriptionViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)
    }


    private companion object {
        /**
         * A literal token inside the success message resource that is swapped for the subscription
         * title.
         */
        const val SUBSCRIPTION_PLACEHOLDER = "[SUBSCRIPTION]"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Subscription Success Feedback")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            window.setCustomStatusBarColor(colorRes(R.color.background_primary))
        }
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        with(requireView()) {
            findViewById<ImageView>(R.id.subscriptionSuccessfulCloseButton).setOnClickListener {
                closePanels()
            }
            // String.replace substitutes every occurrence of the token; if the resource lacks it,
            // the message is shown unchanged.
            findViewById<TextView>(R.id.messageText).text =
                getString(R.string.subscription_success_message)
                    .replace(SUBSCRIPTION_PLACEHOLDER, viewModel.subscription.title)

            val callback: (OnBackPressedCallback.() -> Unit) = {
                closePanels()
            }
            // Registered against viewLifecycleOwner, so the callback is removed when this view is
            // destroyed. While it is active, back closes the panels instead of the default back
            // handling.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = callback)

            findViewById<FleetButton>(R.id.confirmButton).setOnClickListener {
                closePanels()
            }
        }
    }

}
