/*
 * Routes a Resource to exactly one of three callbacks by its status, and each callback defaults to
 * a no-op.
 */
package com.sysarel.payment.extension

import com.sysarel.payment.model.Resource

inline fun <T> Resource<out T>.handleStatus(
    onSuccess: (T?) -> Unit = {},
    onError: (error: Any?) -> Unit = {},
    onLoading: (data: T?) -> Unit = {}
) {
    when (status) {
        Resource.Status.SUCCESS -> onSuccess(this.data)
        // The error branch receives the error field, not data.
        Resource.Status.ERROR -> onError(this.error)
        Resource.Status.LOADING -> onLoading(this.data)
    }
}
