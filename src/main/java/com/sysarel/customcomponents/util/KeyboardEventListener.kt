/*
 * Listens to global layout passes of the activity's root view and reports only changes in keyboard
 * state. It registers with the activity's lifecycle and removes both listener and observer on
 * destroy.
 */
package com.sysarel.customcomponents.util

import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sysarel.customcomponents.extension.getRootView
import com.sysarel.customcomponents.extension.isKeyboardOpen

/**
 * Calls [onVisibilityChanged] whenever the soft keyboard of [activity] opens or closes, until the
 * activity is destroyed.
 */
class KeyboardEventListener(
    private val activity: ComponentActivity,
    private val onVisibilityChanged: (Boolean) -> Unit
) : LifecycleObserver {

    /**
     * Read at construction, so a keyboard already open then is not reported.
     */
    private var lastState: Boolean = activity.isKeyboardOpen()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val isOpen = activity.isKeyboardOpen()
        // Layout passes are frequent; only a real open or close reaches the callback.
        if (isOpen != lastState) {
            lastState = isOpen
            onVisibilityChanged(isOpen)
        }
    }

    init {
        activity.getRootView().viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity.getRootView().viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        activity.lifecycle.removeObserver(this)
    }
}
