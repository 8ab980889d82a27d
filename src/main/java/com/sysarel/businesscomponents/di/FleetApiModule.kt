/*
 * Provides a single FleetAPI per Dagger component that includes this module.
 */
package com.sysarel.businesscomponents.di

import com.sysarel.fleetapi.api.FleetAPI
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
open class FleetApiModule {
    @Provides
    @Singleton
    open fun provideFleetApi(): FleetAPI = FleetAPI()
}
