/*
 * Backs push notifications with the OneSignal SDK. register initialises it to show notifications
 * while the app is in focus and to unsubscribe when system notifications are off. enable sets the
 * subscription flag, and segments are stored as OneSignal tags keyed by the pair's first value.
 */
package com.sysarel.fleetanalytics.implementation

import android.app.Activity

import com.onesignal.OneSignal
import com.sysarel.fleetanalytics.pushnotification.FleetPushNotification

import kotlin.Pair

internal object OneSignalPushNotification : FleetPushNotification {

    override fun register(activity: Activity, onRegistered: (Boolean) -> Unit) {
        OneSignal.startInit(activity)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()

        onRegistered(true)
    }

    override fun enable(enabled: Boolean) {
        OneSignal.setSubscription(enabled)
    }

    override fun addSegment(segment: Pair<String, String>) {
        OneSignal.sendTag(segment.first, segment.second)
    }

    override fun removeSegment(segmentKey: String) {
        OneSignal.deleteTag(segmentKey)
    }
}
