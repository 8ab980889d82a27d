/*
 * Lets callers write composite += disposable; the Boolean returned by add is discarded.
 */
@file:JvmName("CompositeLifecycleDisposableKt")

package com.sysarel.customcomponents.lifecycler

import io.reactivex.disposables.Disposable

operator fun CompositeLifecycleDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
