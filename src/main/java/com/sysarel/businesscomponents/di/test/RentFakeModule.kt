/*
 * Dagger module for tests that returns the FleetAPI, factory and RentService handed to its
 * constructor, so the generated builder needs a RentFakeModule instance before build.
 */
package com.sysarel.businesscomponents.di.test

import com.sysarel.businesscomponents.rent.RentAddOnOptionListViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.repository.RentRepository
import com.sysarel.fleetapi.service.RentService

import dagger.Provides

import javax.inject.Singleton

@dagger.Module
class RentFakeModule(
    private val api: FleetAPI,
    private val factory: ViewModelFactory<RentAddOnOptionListViewModel>,
    private val service: RentService
) {

    @Provides @Singleton fun provideFleetApi() = api
    @Provides @Singleton fun provideViewModelFactory() = factory
    @Provides @Singleton fun provideRentRepository(service: RentService) = RentRepository(service)
    @Provides @Singleton fun provideService() = service
}
