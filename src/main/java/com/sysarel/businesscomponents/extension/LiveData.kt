/*
 * Helpers that combine, transform and de-duplicate LiveData streams, and turn a Resource LiveData
 * into an Rx Single. zip and zipOf share one MediatorLiveData builder that caches each source's
 * latest value and emits pairs. map, mapOf and switchMap wrap Transformations, and distinct and
 * getDistinct share one filtering observer.
 */
package com.sysarel.businesscomponents.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.sysarel.businesscomponents.util.RxJavaConvert
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Resource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

fun <A, B> LiveData<A>.zip(b: LiveData<B>): LiveData<Pair<A, B>> = zipLiveData(this, b)

/**
 * Nothing is emitted until both cached values are non-null; after that, every update of either
 * side re-emits with the other side's latest value. For example, a=1 emits nothing, then b="x"
 * gives (1, "x"), then a=2 gives (2, "x").
 */
private fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    return MediatorLiveData<Pair<A, B>>().also { zipped ->
        var lastA: A? = null
        var lastB: B? = null
        zipped.addSource(a) {
            lastA = it
            zipLiveDataUpdate(lastA, lastB, zipped)
        }
        zipped.addSource(b) {
            lastB = it
            zipLiveDataUpdate(lastA, lastB, zipped)
        }
    }
}

private fun <A, B> zipLiveDataUpdate(a: A?, b: B?, data: MediatorLiveData<Pair<A, B>>) {
    if (a != null && b != null) {
        data.value = a to b
    }
}

@JvmName("zipOf")
fun <A, B> zip(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> = zipLiveData(a, b)

@JvmName("mapOf")
fun <A, B> map(source: LiveData<A>, function: (A) -> B): LiveData<B> = source.map(function)

fun <A, B> LiveData<A>.map(function: (A) -> B): LiveData<B> {
    return Transformations.map(this) { function(it) }
}

fun <A, B> LiveData<A>.switchMap(function: (A) -> LiveData<B>): LiveData<B> {
    return Transformations.switchMap(this) { function(it) }
}

fun <T> LiveData<T>.getDistinct(): LiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()
    // The first value is always forwarded, even null, and later ones only when they differ from
    // the previous one, so 1, 1, 2 yields 1, 2. postValue delivers on the main thread and may
    // merge rapid updates into the last one.
    distinctLiveData.addSource(this, object : Observer<T> {
        private var initialized = false
        private var lastObj: T? = null

        override fun onChanged(obj: T?) {
            if (!initialized) {
                initialized = true
                lastObj = obj
                distinctLiveData.postValue(lastObj)
            } else if ((obj == null && lastObj != null) || obj != lastObj) {
                lastObj = obj
                distinctLiveData.postValue(lastObj)
            }
        }
    })
    return distinctLiveData
}

val <T> LiveData<T>.distinct: LiveData<T> @JvmName("distinctOf") get() = getDistinct()

/**
 * Upcast that exposes only the read-only LiveData type.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> {
    return this
}

fun <T> LiveData<Resource<T>>.toSingle(subscribeOnMain: Boolean = true): Single<Resource<T>> {
    return RxJavaConvert.toSingle(this).also {
        if (subscribeOnMain) {
            it.subscribeOn(AndroidSchedulers.mainThread())
        } else {
            it.subscribeOnIO()
        }
    }
}
