/*
 * Defines the analytics contract: register with a Context, optionally set a user id, log named
 * actions with optional parameters and an Event category, then unregister.
 */
package com.sysarel.fleetanalytics.analytics

import android.content.Context

interface FleetAnalytics {

    fun register(context: Context)

    fun setUserId(id: String)

    fun logEvent(
        actionName: String,
        params: Map<String, Any>? = null,
        event: Event? = null
    )

    fun unregister()

    enum class Event {
        CLICKED,
        OPENED, CLOSED,
        SENT, CHANGED, CANCELED,
        ENABLED, DISABLED,
        CONFIRMED,
        LOGGED_IN, LOGGED_OUT,
        REQUEST_SUCCESS, REQUEST_ERROR,
        CUSTOM
    }
}
