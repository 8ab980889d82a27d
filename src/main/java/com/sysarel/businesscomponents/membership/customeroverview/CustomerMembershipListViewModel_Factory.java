/*
 * Supplies CustomerMembershipListViewModel objects to Dagger; get resolves the stored FleetAPI
 * provider and passes the result to newInstance, which calls the constructor.
 */
package com.sysarel.businesscomponents.membership.customeroverview;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerMembershipListViewModel_Factory implements Factory<CustomerMembershipListViewModel> {
  private final Provider<FleetAPI> fleetApiProvider;

  public CustomerMembershipListViewModel_Factory(Provider<FleetAPI> fleetApiProvider) {
    this.fleetApiProvider = fleetApiProvider;
  }

  @Override
  public CustomerMembershipListViewModel get() {
    // Nothing is cached here: each call builds a new view model, and whether its FleetAPI is fresh
    // or shared is up to the provider.
    return newInstance(fleetApiProvider.get());
  }

  public static CustomerMembershipListViewModel_Factory create(
      Provider<FleetAPI> fleetApiProvider) {
    return new CustomerMembershipListViewModel_Factory(fleetApiProvider);
  }

  public static CustomerMembershipListViewModel newInstance(FleetAPI fleetApi) {
    return new CustomerMembershipListViewModel(fleetApi);
  }
}
