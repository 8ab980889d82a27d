/*
 * Backs LifecycleOwner with the implementer's registry, driven by two calls: onCreateCalled moves
 * it to STARTED, and onDestroyCalled to DESTROYED, which dispatches ON_DESTROY to observers such
 * as CompositeLifecycleDisposable.
 */
package com.sysarel.customcomponents.lifecycler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

interface LifecycleOwnerView : LifecycleOwner {
    val lifecycleRegistry: LifecycleRegistry

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun onCreateCalled() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    fun onDestroyCalled() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
