/*
 * Dispatches a Resource to one callback chosen by its status.
 */
package com.sysarel.fleetapi.extension

import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Resource.Status

/**
 * Callbacks default to no-ops, so callers pass only those they need.
 */
internal fun <T> Resource<out T>.handleStatus(
	onSuccess: (data: T?) -> Unit = {},
	onError: (error: Any?) -> Unit = {},
	onLoading: (data: T?) -> Unit = {}
) {
	when (status) {
		Status.SUCCESS -> onSuccess(data)
		Status.ERROR -> onError(error)
		Status.LOADING -> onLoading(data)
	}
}
