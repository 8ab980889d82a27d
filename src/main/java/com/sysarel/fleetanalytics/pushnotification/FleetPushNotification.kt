/*
 * Declares push notification operations: toggling, Activity-based registration with a result
 * callback, and segment changes.
 */
package com.sysarel.fleetanalytics.pushnotification

import android.app.Activity

interface FleetPushNotification {

    fun enable(enabled: Boolean)

    fun register(activity: Activity, onRegistered: (Boolean) -> Unit)

    fun addSegment(segment: Pair<String, String>)

    fun removeSegment(segmentKey: String)
}
