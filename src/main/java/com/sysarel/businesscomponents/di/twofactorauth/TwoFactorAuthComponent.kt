/*
 * Dagger singleton component for the two-factor screens, exposing separate ViewModelFactory
 * instances for the email and SMS view models, both resolved from TwoFactorViewModelModule and
 * FleetApiModule.
 */
package com.sysarel.businesscomponents.di.twofactorauth

import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthEmailViewModel
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthSmsViewModel
import com.sysarel.fleetapi.vm.ViewModelFactory

import dagger.Component

import javax.inject.Singleton

@Component(modules = [TwoFactorViewModelModule::class])
@Singleton
interface TwoFactorAuthComponent {

    fun getTwoFactorAuthEmailVMFactory(): ViewModelFactory<TwoFactorAuthEmailViewModel>

    fun getTwoFactorAuthSmsVMFactory(): ViewModelFactory<TwoFactorAuthSmsViewModel>
}
