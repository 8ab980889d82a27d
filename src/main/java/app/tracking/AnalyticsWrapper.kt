/*
 * Sends named app events to every FleetAnalytics instance held in the set, attaching fields for
 * the current user. Each track method builds a new map, fills in user fields through
 * addUserInformation, adds its own fields and hands the map to logEvent. logEvent passes the same
 * call on to each instance in the set. An instance gets events and user ids only after
 * addAnalytics has added it, and if there is no current user the maps carry no user fields.
 */
package app.tracking

import android.content.Context

import app.global.UserDataProvider

import com.sysarel.fleetanalytics.analytics.FleetAnalytics

class AnalyticsWrapper(
        private val userDataProvider: UserDataProvider
) {
    /**
     * Being a set, adding the same instance twice keeps only one entry.
     */
    private var fleetAnalyticsList: MutableSet<FleetAnalytics> = mutableSetOf()

    /**
     * Only instances already in the set get the id, so one added later needs another call. With no
     * current user, or an empty set, nothing is set.
     */
    fun setUserId() {
        fleetAnalyticsList.forEach { analytics ->
             userDataProvider.getCurrentUser()?.let { user ->
                 analytics.setUserId(user.userId.toString())
             }
        }
    }

    /**
     * register runs before add even when the instance is already held, so adding it again
     * registers it again but still leaves a single entry.
     */
    fun addAnalytics(context: Context, analytics: FleetAnalytics) {
        with (analytics) {
            register(context)
            fleetAnalyticsList.add(analytics)
        }
    }

    /**
     * Instances that were never added here are ignored, so unregister is only called on ones this
     * class holds.
     */
    fun removeAnalytics(analytics: FleetAnalytics) {
        if (analytics in fleetAnalyticsList) {
            analytics.unregister()
            fleetAnalyticsList.remove(analytics)
        }
    }

    @JvmOverloads
    fun trackAppActivated(latitude: Double? = null, longitude: Double? = null) {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map)
        // Each coordinate is added on its own: passing only latitude = 52.0 gives a map with
        // Latitude but no Longitude key.
        latitude?.let { map["Latitude"] = it }
        longitude?.let { map["Longitude"] = it }
        logEvent("App Activated", map)
    }

    @JvmOverloads
    fun trackUserLogged(isLogin: Boolean = true) {
        val action = if (isLogin) "Login" else "Logout"
        val map = mutableMapOf<String, Any>()
        addUserInformation(map)
        logEvent(action, map)
    }

    fun trackStartRegistration() {
        // Unlike the end of registration, this event carries no params at all, so logEvent passes
        // null.
        logEvent("Start Registration")
    }

    fun trackEndRegistration() {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map)
        logEvent("End Registration", map)
    }

    @JvmOverloads
    fun trackInAppNotification(notificationId: Long, isReadMore: Boolean = true) {
        val action = if (isReadMore) "In app Notification - Read more" else "In app Notification - Dismissed"
        val map = mutableMapOf<String, Any>()
        // Passing false leaves out User ID but still adds Customer Reference when a user exists.
        addUserInformation(map, false)
        map["Notification ID"] = notificationId
        logEvent(action, map)
    }

    fun trackDeepLinkOpened(deepLink: String) {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map, false)
        map["Deeplink"] = deepLink
        logEvent("Deeplink Opened", map)
    }

    @JvmOverloads
    fun trackRide(reservationId: Long? = null, isStart: Boolean = true) {
        val action = if (isStart) "Ride Started" else "Ride Ended"
        val map = mutableMapOf<String, Any>()
        addUserInformation(map)
        // With the default arguments this logs "Ride Started" with user fields but no Reservation
        // ID.
        reservationId?.let { map["Reservation ID"] = it }
        logEvent(action, map)
    }

    fun trackCustomReservationDuration(duration: Long) {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map)
        map["Duration"] = duration
        logEvent("Custom Reservation Duration", map)
    }

    @JvmOverloads
    fun trackGPSPermission(isGranted: Boolean = true) {
        val action = if (isGranted) "GPS Granted" else "GPS Denied"
        val map = mutableMapOf<String, Any>()
        addUserInformation(map, false)
        logEvent(action, map)
    }

    fun trackShareThisApp() {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map)
        logEvent("Share this app", map)
    }

    fun trackContactSupport(supportMethod: String) {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map, false)
        map["Support Method"] = supportMethod
        logEvent("Contact Support", map)
    }

    fun trackLocateButton() {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map, false)
        logEvent("Locate Button", map)
    }

    fun trackReservedButton() {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map, false)
        logEvent("Reserved button", map)
    }

    fun trackQuickOpenButton() {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map, false)
        logEvent("Quick open button", map)
    }

    fun trackMenuOptionsChosen(menuItem: String) {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map, false)
        map["Menu Item"] = menuItem
        logEvent("Menu options chosen", map)
    }

    fun trackScreen(screen: String) {
        val map = mutableMapOf<String, Any>()
        addUserInformation(map, false)
        map["Screen"] = screen
        logEvent("Screen being called", map)
    }

    /**
     * The track methods never pass event, so it is always null from here, and with an empty set
     * nothing is logged.
     */
    private fun logEvent(actionName: String, params: Map<String, Any>? = null, event: FleetAnalytics.Event? = null) {
        fleetAnalyticsList.forEach { analytics ->
            analytics.logEvent(actionName, params, event)
        }
    }

    /**
     * With no current user the map is left as it is. Otherwise Customer Reference is always added,
     * and User ID only when includeId is true.
     */
    private fun addUserInformation(map: MutableMap<String, Any>, includeId: Boolean = true) {
        userDataProvider.getCurrentUser()?.let { user ->
            if (includeId) map.put("User ID", user.userId)
            with(user.userReference) {
                map.put("Customer Reference", this)
            }
        }
    }
}
