/*
 * Dagger singleton component that assembles the PromotionDetailsViewModel bindings together with
 * FleetApiModule and exposes only a ViewModelFactory typed to PromotionDetailsViewModel.
 */
package com.sysarel.businesscomponents.di.registration

import com.sysarel.businesscomponents.registration.PromotionDetailsViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory

import dagger.Component

import javax.inject.Singleton

@Component(modules = [PromotionDetailsViewModelModule::class])
@Singleton
interface PromotionDetailsComponent {
    fun getViewModelFactory(): ViewModelFactory<PromotionDetailsViewModel>
}
