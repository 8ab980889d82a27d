/*
 * Base fragment for panel screens. On creation it injects its tracking, configuration, top-bar and
 * analytics fields, then posts a close event through PanelFragment. Clickable and focusable flags
 * live in fields and are pushed to the view both in their setters and in onViewCreated, so values
 * set before the view exists still take effect. Going back either navigates up or, when the
 * previous entry is the panel host, closes the panels.
 */
package app.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.MainActivity
import app.R
import app.common.FleetLocalConfig
import app.injection.ApplicationModule
import app.panelview.PanelFragment
import app.topbar.TopBarView
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import butterknife.Unbinder
import com.sysarel.businesscomponents.configuration.CustomerConfiguration
import javax.inject.Inject

open class BasePanelFragment : Fragment {

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var localConfig: FleetLocalConfig

    @Inject
    lateinit var remoteConfig: CustomerConfiguration

    @Inject
    lateinit var toolbarAccessor: TopBarView.TopbarAccessor

    @Inject
    lateinit var analytics: AnalyticsWrapper

    protected var unbinder: Unbinder? = null

    var isClickable = true
        set(value) {
            field = value
            view?.isClickable = value
        }

    var isFocusable = true
        set(value) {
            field = value
            view?.isFocusable = value
        }

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before any @Inject field is read, since reading a lateinit field earlier
        // throws.
        ApplicationModule.getComponent().inject(this)

        PanelFragment.EventClose().post()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.isClickable = isClickable
        view.isFocusable = isFocusable
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases bindings that a subclass stored here; nothing happens when none were made.
        unbinder?.unbind()
    }

    fun back() {
        if (findNavController().previousBackStackEntry ==
                findNavController().getBackStackEntry(R.id.basePanelFragment)) {
            // the fragment we navigate to is the last pushed panel. We close the panels
            // instead of navigating up into the panel fragment
            closePanels()
        } else {
            findNavController().navigateUp()
        }
    }

    fun closePanels() {
        // inclusive is false, so the basePanelFragment entry stays and every entry above it is
        // removed.
        findNavController().popBackStack(R.id.basePanelFragment, false)
        // Posted as a later main-thread message, so the main top bar is set up after this call
        // returns rather than during the pop.
        Handler(Looper.getMainLooper()).post {
            toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)
                    ?.let {
                        MainActivity.setupTopBar(it, false)
                    }
        }
    }

}
