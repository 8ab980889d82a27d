/*
 * Registers VideoVerificationViewModel in a ViewModel map keyed by its class and binds the typed
 * ViewModelFactory as the generic ViewModelProvider.Factory.
 */
package com.sysarel.verification.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.fleetapi.vm.ViewModelFactory
import com.sysarel.verification.VideoVerificationViewModel
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.reflect.KClass

@Module
abstract class VerificationViewModelModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<VideoVerificationViewModel>): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(VideoVerificationViewModel::class)
    internal abstract fun bindVideoVerificationViewModel(viewModel: VideoVerificationViewModel): ViewModel

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    @Retention(AnnotationRetention.RUNTIME)
    @MapKey
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)

}
