/*
 * Dagger module for the membership view models: it includes FleetApiModule's bindings and puts
 * four view models into one map keyed by their class.
 */
package com.sysarel.businesscomponents.di.membership

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.membership.bottomsheet.SubscriptionBottomSheetViewModel
import com.sysarel.businesscomponents.membership.customeroverview.CustomerMembershipListViewModel
import com.sysarel.businesscomponents.membership.detail.MembershipDetailViewModel
import com.sysarel.businesscomponents.membership.overview.MembershipOverviewListViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Module(includes = [FleetApiModule::class])
abstract class MembershipViewModelModule {

    /**
     * The generic ViewModelProvider.Factory is bound to the overview list factory alone, so
     * anything that injects ViewModelProvider.Factory from this graph gets
     * ViewModelFactory<MembershipOverviewListViewModel>; the other three typed factories are
     * reached through the MembershipComponent getters.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<MembershipOverviewListViewModel>)
            : ViewModelProvider.Factory


    @Binds
    @IntoMap
    @ViewModelKey(MembershipOverviewListViewModel::class)
    internal abstract fun bindMembershipOverviewViewModel(viewModel: MembershipOverviewListViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(CustomerMembershipListViewModel::class)
    internal abstract fun bindCustomerMembershipListViewModel(viewModel: CustomerMembershipListViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(MembershipDetailViewModel::class)
    internal abstract fun bindMembershipDetailViewModel(viewModel: MembershipDetailViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionBottomSheetViewModel::class)
    internal abstract fun bindMembershipSubscriptionViewModel(viewModel: SubscriptionBottomSheetViewModel): ViewModel

    /**
     * Map key annotation: with Dagger's default unwrapping, its single value becomes the map key
     * itself, and runtime retention keeps it visible to reflection.
     */
    @MapKey
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER
    )
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)
}
