/*
 * Membership graph: a Dagger singleton component over MembershipViewModelModule that hands out
 * typed factories for four screens: overview list, customer list, detail and subscription sheet.
 * Callers reach it through MembershipInjector.component, and @Singleton-scoped bindings are shared
 * by every factory taken from the same instance.
 */
package com.sysarel.businesscomponents.di.membership

import com.sysarel.businesscomponents.membership.bottomsheet.SubscriptionBottomSheetViewModel
import com.sysarel.businesscomponents.membership.customeroverview.CustomerMembershipListViewModel
import com.sysarel.businesscomponents.membership.detail.MembershipDetailViewModel
import com.sysarel.businesscomponents.membership.overview.MembershipOverviewListViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [MembershipViewModelModule::class])
interface MembershipComponent {

    fun getMembershipOverviewViewModelFactory(): ViewModelFactory<MembershipOverviewListViewModel>

    fun getCustomerMembershipListViewModelFactory(): ViewModelFactory<CustomerMembershipListViewModel>

    fun getMembershipDetailViewModelFactory(): ViewModelFactory<MembershipDetailViewModel>

    fun getMembershipSubscriptionViewModelFactory(): ViewModelFactory<SubscriptionBottomSheetViewModel>
}
