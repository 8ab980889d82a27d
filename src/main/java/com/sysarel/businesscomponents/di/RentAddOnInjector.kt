/*
 * Holds a rent add-on component that is built as soon as the object loads. init passes the token,
 * instance and context on to ApiInjector and does not rebuild the component.
 */
package com.sysarel.businesscomponents.di

import android.content.Context
import com.sysarel.fleetapi.di.ApiInjector

object RentAddOnInjector {
    var component: RentAddOnComponent = DaggerRentAddOnComponent.builder().build()

    fun init(token: String, instance: String, context: Context) {
        ApiInjector.init(token, instance, context)
    }
}
