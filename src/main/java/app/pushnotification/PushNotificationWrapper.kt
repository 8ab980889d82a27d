/*
 * Registration runs only the first time a service is added, and only a successful result from its
 * callback marks it registered and enables it; later adds go straight to enable. The enabled set
 * guards both enable and removal, so each service gets one enable(true) or enable(false) call per
 * change. Segments are keyed by their first element, so a segment with a known key replaces the
 * old one and keeps its place in insertion order.
 */
package app.pushnotification

import android.app.Activity
import com.sysarel.fleetanalytics.implementation.BrazePushNotification
import com.sysarel.fleetanalytics.implementation.OneSignalPushNotification
import com.sysarel.fleetanalytics.pushnotification.FleetPushNotification

/**
 * Turns the push services on and off and hands them the user's segments; a service added later
 * gets the segments set so far.
 */
object PushNotificationWrapper {

    enum class PushConfig(internal val service: FleetPushNotification) {
        ONE_SIGNAL(OneSignalPushNotification),
        BRAZE(BrazePushNotification)
    }

    private val registered = mutableSetOf<PushConfig>()
    private val enabled = mutableSetOf<PushConfig>()
    private val segments = linkedMapOf<String, Pair<String, String>>()

    fun addPushNotification(activity: Activity, config: PushConfig) {
        if (config in registered) {
            enable(config)
        } else {
            config.service.register(activity) { success ->
                if (success) {
                    registered += config
                    enable(config)
                }
            }
        }
    }

    fun removePushNotification(config: PushConfig) {
        if (enabled.remove(config)) config.service.enable(false)
    }

    fun addSegment(segment: Pair<String, String>) {
        segments[segment.first] = segment
        enabled.forEach { it.service.addSegment(segment) }
    }

    fun removeSegment(segmentKey: String) {
        segments.remove(segmentKey)
        // Removal reaches every registered service, so a disabled service also drops the segment.
        registered.forEach { it.service.removeSegment(segmentKey) }
    }

    private fun enable(config: PushConfig) {
        if (enabled.add(config)) {
            config.service.enable(true)
            segments.values.forEach { config.service.addSegment(it) }
        }
    }
}
