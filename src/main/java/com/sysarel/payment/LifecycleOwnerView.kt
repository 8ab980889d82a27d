/*
 * Lets a view serve as its own LifecycleOwner through a registry it supplies. It must call
 * onCreateCalled and onDestroyCalled so that observers see it start and then be destroyed.
 */
package com.sysarel.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

internal interface LifecycleOwnerView : LifecycleOwner {
    override fun getLifecycle(): Lifecycle = lifecycleRegistry
    val lifecycleRegistry: LifecycleRegistry

    fun onCreateCalled() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    fun onDestroyCalled() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
