package com.sysarel.fleetapi.model

/**
 * A result with its status. error is whatever the failing side gave: a Throwable, a message
 * String or an error entry of a response, so readers check its type.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val error: Any? = null
) {
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        /**
         * success never carries an error.
         */
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data)

        /**
         * An error can still carry data, such as earlier results; data defaults to null.
         */
        fun <T> error(error: Any?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, error)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data)
    }
}
