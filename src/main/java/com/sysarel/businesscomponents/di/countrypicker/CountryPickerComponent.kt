/*
 * Dagger component for the country picker. It is built from CountryPickerViewModelModule and hands
 * out the typed view model factory.
 */
package com.sysarel.businesscomponents.di.countrypicker

import com.sysarel.businesscomponents.countrypicker.CountryPickerViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [CountryPickerViewModelModule::class])
interface CountryPickerComponent {
    fun getViewModelFactory(): ViewModelFactory<CountryPickerViewModel>
}
