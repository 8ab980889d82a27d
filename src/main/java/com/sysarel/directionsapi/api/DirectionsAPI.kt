/*
 * Holds a DirectionsRepository that the shared Dagger component injects when this object is
 * constructed.
 */
package com.sysarel.directionsapi.api

import com.sysarel.directionsapi.di.DirectionsApiInjector
import com.sysarel.directionsapi.repository.DirectionsRepository
import javax.inject.Inject

class DirectionsAPI {

    @Inject
    lateinit var directions: DirectionsRepository

    init {
        // Throws if DirectionsApiInjector.init has not run yet, because component is lateinit.
        DirectionsApiInjector.component.inject(this)
    }

}
