/*
 * Holds the payment graph and passes setup values to ApiInjector.
 */
package com.sysarel.businesscomponents.di.payment

import android.content.Context
import com.sysarel.fleetapi.di.ApiInjector

object PaymentInjector {

    var component: PaymentComponent = DaggerPaymentComponent.builder().build()

    /**
     * Calling this first touches the object, which builds component before ApiInjector.init runs.
     */
    fun init(token: String, instance: String, context: Context) {
        ApiInjector.init(token, instance, context)
    }
}
