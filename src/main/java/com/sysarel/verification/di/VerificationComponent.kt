/*
 * Singleton Dagger graph joining the view model bindings with FleetApiModule, so callers get a
 * factory that builds VideoVerificationViewModel with FleetAPI injected.
 */
package com.sysarel.verification.di

import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.fleetapi.vm.ViewModelFactory
import com.sysarel.verification.VideoVerificationViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        VerificationViewModelModule::class,
        FleetApiModule::class
    ]
)
interface VerificationComponent {
    fun getViewModelFactory(): ViewModelFactory<VideoVerificationViewModel>
}
