/*
 * Registers the country picker view model in a Dagger map keyed by its class, and exposes the
 * typed ViewModelFactory as ViewModelProvider.Factory. No FleetAPI module is included.
 */
package com.sysarel.businesscomponents.di.countrypicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.countrypicker.CountryPickerViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Module
abstract class CountryPickerViewModelModule {
    /**
     * Adds one map entry with CountryPickerViewModel::class as its key. Dagger has to be able to
     * build the view model to fill it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CountryPickerViewModel::class)
    internal abstract fun bindCountryPickerViewModel(viewModel: CountryPickerViewModel): ViewModel

    /**
     * Lets code that asks for ViewModelProvider.Factory receive the typed factory.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<CountryPickerViewModel>): ViewModelProvider.Factory

    /**
     * Map-key annotation whose class value becomes the key of the entry.
     */
    @MapKey
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    annotation class ViewModelKey(val value: KClass<out ViewModel>)
}
