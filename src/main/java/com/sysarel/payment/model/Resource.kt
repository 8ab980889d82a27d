package com.sysarel.payment.model

/**
 * Result of a payment call: its status, the data it carries and, on error, what went wrong.
 */
data class Resource<out T>(val status: Status, val data: T?, val error: Any?) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        /**
         * success also accepts null data; error has no default, so both arguments must be passed.
         */
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(error: Any?, data: T?): Resource<T> = Resource(Status.ERROR, data, error)
    }
}
