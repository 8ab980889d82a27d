/*
 * Adapts a LiveData to an RxJava Observable. Each subscription gets its own Relay, which serves
 * both as the LiveData observer and as the Disposable handed to the subscriber.
 */
package com.sysarel.businesscomponents.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.Observable
import io.reactivex.Observer as RxObserver
import io.reactivex.android.MainThreadDisposable

/**
 * Emits every value of a LiveData while subscribed; observing starts and stops on the main thread.
 */
class LiveDataObservable<T>(private val liveData: LiveData<T>) : Observable<T>() {

    override fun subscribeActual(observer: RxObserver<in T>) {
        val relay = Relay(liveData, observer)
        observer.onSubscribe(relay)
        // observeForever must run on the main thread, and it delivers any current value at once.
        liveData.observeForever(relay)
    }

    private class Relay<T>(
        private val liveData: LiveData<T>,
        private val observer: RxObserver<in T>
    ) : MainThreadDisposable(), Observer<T> {

        override fun onChanged(value: T?) {
            if (!isDisposed) {
                // RxJava forbids null items, so a null value becomes an error on the stream
                // instead.
                if (value == null) observer.onError(ReactiveStreamNullElementException("LiveData emitted null"))
                else observer.onNext(value)
            }
        }

        override fun onDispose() {
            liveData.removeObserver(this)
        }
    }
}
