package com.sysarel.businesscomponents.util

import androidx.lifecycle.LiveData
import com.sysarel.fleetapi.model.Resource
import io.reactivex.Single

object RxJavaConvert {
    /**
     * Completes with the first emitted Resource that is no longer loading, and fails if the source
     * ends without one.
     */
    @JvmStatic
    fun <T> toSingle(liveData: LiveData<Resource<T>>): Single<Resource<T>> = LiveDataObservable(liveData).filter { it.status != Resource.Status.LOADING }.firstOrError()
}
