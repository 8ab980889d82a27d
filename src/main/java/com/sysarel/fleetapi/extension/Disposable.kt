/*
 * Adds a subscription to a CompositeDisposable so both are disposed together.
 */
package com.sysarel.fleetapi.extension

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

internal fun Disposable.disposeWith(disposables: CompositeDisposable) {
	disposables.add(this)
}
