package com.sysarel.businesscomponents.util

import androidx.lifecycle.LiveData
import com.sysarel.fleetapi.model.Resource
import io.reactivex.Single

object RxJavaConvert {
    /**
     * Completes with the first emitted Resource, whatever its status, and fails if the source ends
     * without one.
     */
    @JvmStatic
    fun <T> toSingle(liveData: LiveData<Resource<T>>): Single<Resource<T>> = LiveDataObservable(liveData).firstOrError()
}
