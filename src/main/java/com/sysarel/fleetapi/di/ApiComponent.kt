/*
 * Dagger component joining ApiModule and PersistenceModule; inject fills a FleetAPI instance's
 * injected members.
 */
package com.sysarel.fleetapi.di

import com.sysarel.fleetapi.api.FleetAPI
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ApiModule::class, PersistenceModule::class])
interface ApiComponent {
    fun inject(fleetAPI: FleetAPI)
}
