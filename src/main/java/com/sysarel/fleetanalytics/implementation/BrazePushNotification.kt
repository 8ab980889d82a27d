/*
 * Wires push notifications and in-app messages to Braze as a singleton. register must run first:
 * it keeps the Activity, configures the SDK with a key and endpoint from resources plus automatic
 * deep-link handling, then asks Firebase for the messaging token. enable toggles the current
 * user's push subscription and attaches or detaches the in-app message manager for the stored
 * Activity.
 */
package com.sysarel.fleetanalytics.implementation

import android.app.Activity

import com.appboy.Appboy
import com.appboy.configuration.AppboyConfig
import com.appboy.enums.NotificationSubscriptionType
import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import com.google.firebase.messaging.FirebaseMessaging
import com.sysarel.fleetanalytics.R
import com.sysarel.fleetanalytics.pushnotification.FleetPushNotification

import kotlin.Pair

internal object BrazePushNotification : FleetPushNotification {

    private lateinit var activity: Activity

    private val brazeSdk: Appboy by lazy {
        Appboy.getInstance(activity)
    }

    override fun register(activity: Activity, onRegistered: (Boolean) -> Unit) {
        this.activity = activity

        Appboy.configure(
            activity,
            AppboyConfig.Builder()
                .setApiKey(activity.getString(R.string.braze_api_key))
                .setCustomEndpoint(activity.getString(R.string.braze_endpoint))
                .setHandlePushDeepLinksAutomatically(true)
                .build()
        )

        FirebaseMessaging.getInstance().token
            .addOnCompleteListener {
                // The token is handed to Braze only on success. The callback fires either way with
                // the outcome, asynchronously after register has returned.
                if (it.isSuccessful) brazeSdk.registerAppboyPushMessages(it.result)
                onRegistered(it.isSuccessful)
            }
    }

    override fun enable(enabled: Boolean) {
        val manager = AppboyInAppMessageManager.getInstance()
        if (enabled) {
            // When currentUser is null the subscription change is skipped, but the in-app manager
            // is still registered.
            brazeSdk.currentUser?.setPushNotificationSubscriptionType(
                NotificationSubscriptionType.SUBSCRIBED
            )
            manager.registerInAppMessageManager(activity)
            manager.ensureSubscribedToInAppMessageEvents(activity)
        } else {
            brazeSdk.currentUser?.setPushNotificationSubscriptionType(
                NotificationSubscriptionType.UNSUBSCRIBED
            )
            manager.unregisterInAppMessageManager(activity)
        }
    }

    override fun addSegment(segment: Pair<String, String>) {
    }

    override fun removeSegment(segmentKey: String) {
    }
}
