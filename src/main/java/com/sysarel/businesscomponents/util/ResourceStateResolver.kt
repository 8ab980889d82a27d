/*
 * Maps a Resource's status onto a StatefulObject's state. It also folds a list of resources into
 * one status plus an error.
 */
package com.sysarel.businesscomponents.util

import com.sysarel.businesscomponents.stateful.StatefulObject
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Resource.Status

object ResourceStateResolver {

    fun resolveStatus(resource: Resource<*>, view: StatefulObject) {
        when (resource.status) {
            Status.LOADING -> view.state = StatefulObject.State.LOADING
            Status.ERROR -> view.state = StatefulObject.State.ERROR
            Status.SUCCESS -> {
                val data = resource.data
                // Successful data that is an empty collection means EMPTY. Null or non-collection
                // data counts as OK.
                if (data is Collection<*> && data.isEmpty()) {
                    view.state  = StatefulObject.State.EMPTY
                } else {
                    view.state = StatefulObject.State.OK
                }
            }
        }
    }

    /**
     * Items that are not a Resource are ignored. The last non-success status wins. The error comes
     * from the last ERROR item, so a later LOADING keeps an earlier error. An empty list gives
     * SUCCESS with a null error.
     */
    fun resourceCombinedState(resourceList: List<Any>) : Pair<Status, Any?> {
        var status = Status.SUCCESS
        var error: Any? = null
        resourceList.map {
            if (it is Resource<*>) {
                if (it.status != Status.SUCCESS) {
                    status = it.status
                    if (it.status == Status.ERROR) {
                        error = it.error
                    }
                }
            }
        }
        return Pair(status, error)
    }
}
