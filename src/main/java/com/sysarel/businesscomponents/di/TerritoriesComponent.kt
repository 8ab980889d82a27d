/*
 * Dagger component for territories. It lists FleetApiModule directly and also through
 * TerritoriesViewModelModule, and it exposes the typed view model factory.
 */
package com.sysarel.businesscomponents.di

import com.sysarel.businesscomponents.territories.vm.TerritoriesViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [FleetApiModule::class, TerritoriesViewModelModule::class])
interface TerritoriesComponent {
    fun getViewModelFactory(): ViewModelFactory<TerritoriesViewModel>
}
