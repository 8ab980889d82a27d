/*
 * Shows an introduction panel before QR scanning. It records the screen with analytics when
 * created. Once the view exists, it wires the Next button to navigate to the reader screen and
 * sets the main top bar to the secondary style, with the logo and no side buttons.
 */
package app.fragment.qrscanner

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView
import com.sysarel.customcomponents.button.FleetButton

class QrIntroFragment : BasePanelFragment(R.layout.fragment_qr_intro) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("QR Scanner Intro")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FleetButton>(R.id.buttonNext)
            .setOnClickListener {
                findNavController().navigate(R.id.action_qrIntroFragment_to_qrReaderFragment)
                // Runs after the navigation request and pops this fragment's own child back stack,
                // not the parent navigation stack.
                childFragmentManager.popBackStack()
            }

        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.run {
            setBarStyle(TopBarView.BarStyle.SECONDARY)
            setButtonLeft(TopBarView.ButtonType.NONE)
            setButtonRight(TopBarView.ButtonType.NONE)
            setLogoEnabled(true)
        }

    }
}
