/*
 * Collects Rx disposables and disposes them all when the given lifecycle reaches ON_DESTROY,
 * because the constructor registers this object as an observer.
 */
package com.sysarel.customcomponents.lifecycler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CompositeLifecycleDisposable(lifecycleOwnerView: LifecycleOwnerView) : LifecycleObserver {

    private val disposables = CompositeDisposable()

    init {
        lifecycleOwnerView.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dispose()
    }

    fun add(disposable: Disposable): Boolean = disposables.add(disposable)
    /**
     * Once disposed, the composite immediately disposes any later added item, and add returns
     * false.
     */
    fun dispose() = disposables.dispose()
}
