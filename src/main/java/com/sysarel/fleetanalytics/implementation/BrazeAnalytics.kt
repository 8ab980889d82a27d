/*
 * Sends analytics to the Braze (Appboy) SDK as a process-wide singleton. register stores the
 * Context and configures the SDK with an API key and endpoint from string resources. The SDK
 * instance is fetched lazily from that stored Context on first use, so setUserId and logEvent must
 * only be called after register.
 */
package com.sysarel.fleetanalytics.implementation

import android.app.Application
import android.content.Context

import com.appboy.Appboy
import com.appboy.AppboyLifecycleCallbackListener
import com.appboy.configuration.AppboyConfig
import com.appboy.models.outgoing.AppboyProperties
import com.sysarel.fleetanalytics.R
import com.sysarel.fleetanalytics.analytics.FleetAnalytics

import java.util.Date

internal object BrazeAnalytics : FleetAnalytics {

    private lateinit var context: Context

    private val brazeSdk: Appboy by lazy {
        Appboy.getInstance(context)
    }

    override fun register(context: Context) {
        this.context = context

        // Location collection is switched on here. The lifecycle listener below is attached only
        // when the given Context is the Application itself, so an Activity context skips it
        // silently.
        Appboy.configure(
            context,
            AppboyConfig.Builder()
                .setApiKey(context.getString(R.string.braze_api_key))
                .setCustomEndpoint(context.getString(R.string.braze_endpoint))
                .setIsLocationCollectionEnabled(true)
                .build()
        )

        (context as? Application)
            ?.registerActivityLifecycleCallbacks(AppboyLifecycleCallbackListener(true, false))
    }

    override fun unregister() {
    }

    override fun setUserId(id: String) {
        brazeSdk.changeUser(id)
    }

    override fun logEvent(actionName: String, params: Map<String, Any>?, event: FleetAnalytics.Event?) {
        val properties = AppboyProperties().apply {
            params?.let {
                // Only Int, Long, Date, Double, Boolean and String values are copied, and values
                // of any other type are dropped without notice. Null params give an empty property
                // set, which is still logged.
                it.forEach { (key, value) ->
                    when (value) {
                        is Int -> addProperty(key, value)
                        is Long -> addProperty(key, value)
                        is Date -> addProperty(key, value)
                        is Double -> addProperty(key, value)
                        is Boolean -> addProperty(key, value)
                        is String -> addProperty(key, value)
                    }
                }
            }
        }

        brazeSdk.logCustomEvent(actionName, properties)
    }
}
