/*
 * Dagger component that fills DirectionsAPI's injected fields from DirectionsApiModule, caching
 * its singleton-scoped providers per component.
 */
package com.sysarel.directionsapi.di

import com.sysarel.directionsapi.api.DirectionsAPI
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [DirectionsApiModule::class])
interface DirectionsApiComponent {

    fun inject(directionsAPI: DirectionsAPI)

}
