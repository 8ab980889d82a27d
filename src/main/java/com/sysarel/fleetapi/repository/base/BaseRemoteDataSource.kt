package com.sysarel.fleetapi.repository.base

import com.sysarel.fleetapi.model.Resource
import retrofit2.Response

abstract class BaseRemoteDataSource {

    // Runs the call and maps a successful non-empty body, an HTTP failure or an exception to a Resource
    suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        try {
            val response: Response<T> = call()
            if (response.isSuccessful) {
                response.body()?.let { body: T ->
                    return Resource.success(body)
                }
            }

            // A successful response with a null body also lands here, so callers get an error
            // carrying the status code and message.
            return Resource.error(" ${response.code()} ${response.message()}")
        } catch (e: Exception) {
            // Any thrown exception, including network failures, becomes an error instead of
            // propagating to the caller.
            return Resource.error(e)
        }
    }
}
