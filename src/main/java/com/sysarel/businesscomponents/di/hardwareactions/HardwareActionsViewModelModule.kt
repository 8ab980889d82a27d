/*
 * Tells Dagger how to build the hardware actions view model. The module adds FleetApiModule's
 * bindings and exposes the typed ViewModelFactory as the generic ViewModelProvider.Factory. It
 * also puts HardwareActionsViewModel into a map keyed by its class, using the key annotation
 * declared at the bottom.
 */
package com.sysarel.businesscomponents.di.hardwareactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.bottomsheet.HardwareActionsViewModel
import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Module(includes = [FleetApiModule::class])
abstract class HardwareActionsViewModelModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<HardwareActionsViewModel>)
            : ViewModelProvider.Factory

    /**
     * The entry key is HardwareActionsViewModel::class; a second entry with the same key in this
     * graph makes Dagger fail at compile time.
     */
    @Binds
    @IntoMap
    @HardwareActionsViewModelModule.ViewModelKey(HardwareActionsViewModel::class)
    internal abstract fun bindHardwareActionsViewModel(viewModel: HardwareActionsViewModel): ViewModel

    @MapKey
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER
    )
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)
}
