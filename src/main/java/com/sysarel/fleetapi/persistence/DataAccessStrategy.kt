/*
 * Builds a LiveData for reads in which the database is the shown source. It first reports loading,
 * then runs the network call once and saves any successful payload. After that it mirrors the
 * database query. Network failures are emitted as errors, except an unreachable host, which only
 * becomes an error when nothing is stored.
 */
package com.sysarel.fleetapi.persistence

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.sysarel.fleetapi.model.Resource
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Emits loading, fetches from the network and stores a successful result,
 * then streams the database query as the source.
 */
inline fun <T, A> performGetOperation(crossinline databaseQuery: () -> LiveData<T>,
                                      crossinline networkCall: suspend () -> Resource<A>,
                                      crossinline saveCallResult: suspend (A) -> Unit,
                                      dispatcher: CoroutineDispatcher = Dispatchers.IO) : LiveData<Resource<T>> = liveData(context = dispatcher) {

    emit(Resource.loading(null))

    // Suspends inside the liveData builder, so the call runs on the given dispatcher, IO by
    // default.
    val responseStatus = networkCall()

    if(responseStatus.status == Resource.Status.SUCCESS) {
        responseStatus.data?.let { saveCallResult(it) }
    } else if (responseStatus.status == Resource.Status.ERROR) {
        // An unknown host is treated as offline: no error is emitted here, and the mapping below
        // decides from the cached value.
        if(responseStatus.error !is UnknownHostException) {
            emit(Resource.error(responseStatus.error, null))
        }
    }

    val source = databaseQuery.invoke().map {
        // For example, offline with no stored row, the query yields null and observers get an
        // error. Offline with a stored row, they get success with that row. Errors of any other
        // kind were emitted above and are then followed by success values.
        if(responseStatus.status == Resource.Status.ERROR && responseStatus.error is UnknownHostException && it == null) {
            Resource.error(responseStatus.error, null)
        } else {
            Resource.success(it)
        }
    }
    emitSource(source)

}
