/*
 * Routes a Resource to a success or error callback by its status, and can first update a
 * StatefulObject's view state through ResourceStateResolver.
 */
package com.sysarel.businesscomponents.extension

import com.sysarel.businesscomponents.stateful.StatefulObject
import com.sysarel.businesscomponents.util.ResourceStateResolver
import com.sysarel.fleetapi.model.Resource

fun <T> Resource<out T>.handleItWhenStateSuccess(
    statefulObject: StatefulObject,
    success: (data: Resource<out T>) -> Unit,
    error: (data: Resource<out T>) -> Unit = { },
    changeStatefulViewState: Boolean = true
) {
    // State resolution runs before either callback. Any status other than SUCCESS or ERROR invokes
    // neither callback.
    if (changeStatefulViewState) {
        ResourceStateResolver.resolveStatus(
            this,
            statefulObject
        )
    }

    when (status) {
        Resource.Status.SUCCESS -> success(this)
        Resource.Status.ERROR -> error(this)
        else -> {
            // no-op
        }
    }
}
