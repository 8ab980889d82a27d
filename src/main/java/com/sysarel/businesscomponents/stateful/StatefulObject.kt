package com.sysarel.businesscomponents.stateful

import android.view.View
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.invisible
import com.sysarel.customcomponents.extension.show
import kotlin.properties.Delegates

/**
 * Generic stateful class with four possible states.
 */
open class StatefulObject (
        var contentView: View? = null,
        var loadingLayout: View? = null,
        var errorLayout: View? = null,
        var emptyLayout: View? = null
) {
    var stateChangedCallback: ((State) -> Unit) = {}

    // All states
    enum class State {
        // Data retrieved and inserted
        OK,
        // Failed, for example socket timeout
        ERROR,
        // Nothing to show
        EMPTY,
        // Waiting for something
        LOADING
    }

    /**
     * Starts at EMPTY without running onEmpty, so the views keep their layout visibility until the
     * first change. Setting EMPTY first therefore does nothing.
     */
    var state: State by Delegates.observable(State.EMPTY) { _, old, new ->
        if(old != new) {
            when(new) {
                State.OK -> onOk()
                State.EMPTY -> onEmpty()
                State.LOADING -> onLoading()
                State.ERROR -> onError()
            }
            // Runs after the views are updated, so the callback sees the new visibility.
            stateChangedCallback(new)
        }
    }

    open fun hideAll() {
        emptyLayout?.hide()
        loadingLayout?.hide()
        errorLayout?.hide()
        // The content is made invisible rather than hidden, unlike the other layouts, which the
        // hide extension handles.
        contentView?.invisible()
    }

    /**
     * At this state, the user should be able to see its content.
     */
    open fun onOk() {
        // Every handler clears all layouts first, so exactly one layout is shown afterwards.
        hideAll()
        contentView?.show()
    }

    /**
     * At this state, the user should be able to see an informative empty state.
     */
    open fun onEmpty() {
        hideAll()
        emptyLayout?.show()
    }

    /**
     * At this state, the user should be able to see a progress bar, for example.
     */
    open fun onLoading() {
        hideAll()
        loadingLayout?.show()
    }

    /**
     * At this state, the user should be able to see an error message, then perform some action, for example a retry.
     */
    open fun onError() {
        hideAll()
        errorLayout?.show()
    }
}
