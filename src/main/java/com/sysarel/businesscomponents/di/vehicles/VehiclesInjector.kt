/*
 * Holds a replaceable vehicles component built on first access, and forwards token, instance and
 * context to ApiInjector.init without rebuilding that component.
 */
package com.sysarel.businesscomponents.di.vehicles

import android.content.Context
import com.sysarel.fleetapi.di.ApiInjector

object VehiclesInjector {
    var component: VehiclesComponent = DaggerVehiclesComponent.builder().build()

    fun init(token: String, instance: String, context: Context) {
        ApiInjector.init(token, instance, context)
    }
}
