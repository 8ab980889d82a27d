/*
 * Empty-state screen that fills a FleetEmptyErrorView with a title, message, button text and two
 * icons. Every exit, whether the close icon, the view's action or system back, closes the panels.
 * The overview navigates here once both of its lists have reported an empty result.
 */
package app.fragment.subscription

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView
import com.sysarel.customcomponents.emptyerror.FleetEmptyErrorView
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import com.sysarel.customcomponents.util.Image

class SubscriptionsEmptyFragment : BasePanelFragment(R.layout.fragment_subscriptions_empty) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Subscription Empty State")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            window.setCustomStatusBarColor(colorRes(R.color.background_primary))
        }
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        with(requireView()) {
            findViewById<ImageView>(R.id.subscriptionEmptyCloseButton).setOnClickListener {
                closePanels()
            }
            // ContextCompat.getDrawable can return null; the ?.let then passes null instead of
            // wrapping it in Image.LocalImage. The trailing lambda given to load also closes the
            // panels.
            findViewById<FleetEmptyErrorView>(R.id.emptyView).load(
                title = getString(R.string.subscription_empty_state_title),
                message = getString(R.string.subscription_empty_state_message),
                buttonText = getString(R.string.subscription_empty_state_button_title),
                mainIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.empty_emoji)
                    ?.let { Image.LocalImage(it) },
                buttonIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_map)
                    ?.let { Image.LocalImage(it) },
            ) { closePanels() }

            val callback: (OnBackPressedCallback.() -> Unit) = {
                closePanels()
            }
            // Bound to viewLifecycleOwner, so it is removed when the view is destroyed; until
            // then, back closes the panels instead of popping this screen.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = callback)
        }
    }

}
