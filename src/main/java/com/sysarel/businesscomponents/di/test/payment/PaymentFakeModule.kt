/*
 * Dagger module for tests that returns the FleetAPI, PaymentViewModel factory and PaymentService
 * handed to its constructor, so the builder needs an instance of it.
 */
package com.sysarel.businesscomponents.di.test.payment

import com.sysarel.businesscomponents.payment.PaymentViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.repository.PaymentRepository
import com.sysarel.fleetapi.service.PaymentService

import dagger.Provides

import javax.inject.Singleton

@dagger.Module
class PaymentFakeModule(
    private val api: FleetAPI,
    private val factory: ViewModelFactory<PaymentViewModel>,
    private val service: PaymentService
) {
    @Provides
    @Singleton fun provideFleetApi() = api
    @Provides @Singleton fun provideViewModelFactory() = factory
    /**
     * Builds one PaymentRepository per component from the PaymentService that provideService
     * supplies.
     */
    @Provides @Singleton fun provideRentRepository(service: PaymentService) = PaymentRepository(service)
    @Provides @Singleton fun provideService() = service
}
