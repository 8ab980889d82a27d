/*
 * Dagger component for the rent add-on screen. It is built from RentAddOnViewModelModule, which
 * also brings in FleetApiModule, and it hands out the typed view model factory.
 */
package com.sysarel.businesscomponents.di

import com.sysarel.businesscomponents.rent.RentAddOnOptionListViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [RentAddOnViewModelModule::class])
interface RentAddOnComponent {
    fun getViewModelFactory(): ViewModelFactory<RentAddOnOptionListViewModel>
}
