/*
 * Dagger module that registers both two-factor view models in one ViewModel map multibinding, each
 * under its own class key, binds the generic ViewModelProvider.Factory and pulls in
 * FleetApiModule.
 */
package com.sysarel.businesscomponents.di.twofactorauth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthEmailViewModel
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthSmsViewModel
import com.sysarel.fleetapi.vm.ViewModelFactory

import dagger.Binds
import dagger.MapKey
import dagger.multibindings.IntoMap

import kotlin.reflect.KClass

@dagger.Module(includes = [FleetApiModule::class])
internal abstract class TwoFactorViewModelModule {

    /**
     * The SMS and email entries need distinct keys, since reusing one class key would be a
     * duplicate map key error at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TwoFactorAuthSmsViewModel::class)
    internal abstract fun bindTwoFactorAuthSmsViewModel(viewModel: TwoFactorAuthSmsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TwoFactorAuthEmailViewModel::class)
    internal abstract fun bindTwoFactorAuthViewModel(viewModel: TwoFactorAuthEmailViewModel): ViewModel

    /**
     * Only the email-typed factory backs ViewModelProvider.Factory here; code needing the SMS
     * factory gets it through getTwoFactorAuthSmsVMFactory on the component.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<TwoFactorAuthEmailViewModel>): ViewModelProvider.Factory

    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    @MapKey
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)
}
