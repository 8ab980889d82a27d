/*
 * Entry point that gets its PayfortRepository through Dagger field injection when it is
 * constructed.
 */
package com.sysarel.paymentapi.api

import com.sysarel.paymentapi.di.payfort.PayfortInjector
import com.sysarel.paymentapi.repository.PayfortRepository

import javax.inject.Inject

class PayfortAPI {

    init {
        // This throws if PayfortInjector.init() has not run yet, because component is lateinit.
        PayfortInjector.component.inject(this)
    }

    @Inject
    lateinit var payment: PayfortRepository

}
