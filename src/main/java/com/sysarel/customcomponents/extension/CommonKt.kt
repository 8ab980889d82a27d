/*
 * Reports whether a lifecycle owner is currently started or resumed.
 */
package com.sysarel.customcomponents.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

fun LifecycleOwner.isLifecycleRunning(): Boolean {
    return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
