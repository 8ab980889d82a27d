/*
 * Holds the process-wide Dagger component; init must run with the API key before any DirectionsAPI
 * is created.
 */
package com.sysarel.directionsapi.di

object DirectionsApiInjector {

    lateinit var component: DirectionsApiComponent

    /**
     * Calling init again replaces the component, so later DirectionsAPI instances get newly built
     * singletons.
     */
    fun init(apiKey: String) {
        component = DaggerDirectionsApiComponent.builder()
                .directionsApiModule(DirectionsApiModule(apiKey))
                .build()
    }

}
