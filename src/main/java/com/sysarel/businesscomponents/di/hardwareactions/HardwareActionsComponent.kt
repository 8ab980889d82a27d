/*
 * Dagger singleton graph built from HardwareActionsViewModelModule that hands out the factory for
 * HardwareActionsViewModel; HardwareActionsInjector keeps the one instance.
 */
package com.sysarel.businesscomponents.di.hardwareactions

import com.sysarel.businesscomponents.bottomsheet.HardwareActionsViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [HardwareActionsViewModelModule::class])
interface HardwareActionsComponent {

    fun getHardwareActionsViewModelFactory(): ViewModelFactory<HardwareActionsViewModel>
}
