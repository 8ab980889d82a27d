/*
 * Builds the membership dependency graph, which serves four view models. These are the overview
 * list, the subscription bottom sheet, the customer membership list and the membership detail.
 * initialize wires one DoubleCheck-memoized FleetAPI provider into all four view-model providers,
 * so they share a single FleetAPI per component instance. Each of the four public getters returns
 * a new ViewModelFactory built on the same four-entry class-to-provider map; only the type
 * parameter differs. The builder supplies the FleetApiModule or falls back to a default one.
 */
package com.sysarel.businesscomponents.di.membership;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.di.FleetApiModule;
import com.sysarel.businesscomponents.di.FleetApiModule_ProvideFleetApiFactory;
import com.sysarel.businesscomponents.membership.bottomsheet.SubscriptionBottomSheetViewModel;
import com.sysarel.businesscomponents.membership.bottomsheet.SubscriptionBottomSheetViewModel_Factory;
import com.sysarel.businesscomponents.membership.customeroverview.CustomerMembershipListViewModel;
import com.sysarel.businesscomponents.membership.customeroverview.CustomerMembershipListViewModel_Factory;
import com.sysarel.businesscomponents.membership.detail.MembershipDetailViewModel;
import com.sysarel.businesscomponents.membership.detail.MembershipDetailViewModel_Factory;
import com.sysarel.businesscomponents.membership.overview.MembershipOverviewListViewModel;
import com.sysarel.businesscomponents.membership.overview.MembershipOverviewListViewModel_Factory;
import com.sysarel.businesscomponents.util.ViewModelFactory;
import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerMembershipComponent implements MembershipComponent {
  /**
   * The one FleetAPI source for all four view-model providers; after initialize runs it is cached
   * for the life of the component.
   */
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<MembershipOverviewListViewModel> membershipOverviewListViewModelProvider;

  private Provider<SubscriptionBottomSheetViewModel> subscriptionBottomSheetViewModelProvider;

  private Provider<CustomerMembershipListViewModel> customerMembershipListViewModelProvider;

  private Provider<MembershipDetailViewModel> membershipDetailViewModelProvider;

  private final DaggerMembershipComponent membershipComponent = this;

  private DaggerMembershipComponent(FleetApiModule fleetApiModuleParam) {
    initialize(fleetApiModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static MembershipComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    // ImmutableMap.builder throws on a repeated key, so each view-model class may appear only
    // once. The four classes here are distinct. Raw casts store each typed provider as
    // Provider<ViewModel>.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builder().put(MembershipOverviewListViewModel.class, (Provider) membershipOverviewListViewModelProvider).put(SubscriptionBottomSheetViewModel.class, (Provider) subscriptionBottomSheetViewModelProvider).put(CustomerMembershipListViewModel.class, (Provider) customerMembershipListViewModelProvider).put(MembershipDetailViewModel.class, (Provider) membershipDetailViewModelProvider).build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FleetApiModule fleetApiModuleParam) {
    // This must be assigned first, because each of the four create calls below receives this
    // field's value at that moment; moving it later would pass null to them.
    this.provideFleetApiProvider = DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));

    // Each view-model provider receives the same memoized FleetAPI provider, so all four view
    // models built by one component use the same FleetAPI.
    this.membershipOverviewListViewModelProvider = MembershipOverviewListViewModel_Factory.create(provideFleetApiProvider);

    this.subscriptionBottomSheetViewModelProvider = SubscriptionBottomSheetViewModel_Factory.create(provideFleetApiProvider);

    this.customerMembershipListViewModelProvider = CustomerMembershipListViewModel_Factory.create(provideFleetApiProvider);

    this.membershipDetailViewModelProvider = MembershipDetailViewModel_Factory.create(provideFleetApiProvider);
  }

  @Override
  public ViewModelFactory<MembershipOverviewListViewModel> getMembershipOverviewViewModelFactory() {
    // The full four-entry map is passed even though this factory is typed for the overview list;
    // the same holds for the three getters below.
    return new ViewModelFactory<MembershipOverviewListViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public ViewModelFactory<SubscriptionBottomSheetViewModel> getMembershipSubscriptionViewModelFactory(
      ) {
    return new ViewModelFactory<SubscriptionBottomSheetViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public ViewModelFactory<CustomerMembershipListViewModel> getCustomerMembershipListViewModelFactory(
      ) {
    return new ViewModelFactory<CustomerMembershipListViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public ViewModelFactory<MembershipDetailViewModel> getMembershipDetailViewModelFactory() {
    return new ViewModelFactory<MembershipDetailViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {
    }

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      // A null module is rejected here with an exception instead of being silently replaced by
      // build.
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public MembershipComponent build() {
      // When fleetApiModule was never called, a default FleetApiModule is created so the graph can
      // still be wired.
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerMembershipComponent(fleetApiModule);
    }
  }
}
