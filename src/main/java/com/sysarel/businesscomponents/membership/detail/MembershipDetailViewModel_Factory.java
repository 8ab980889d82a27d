/*
 * Supplies MembershipDetailViewModel objects to Dagger by resolving a FleetAPI provider and
 * passing its value to the view model's constructor through newInstance.
 */
package com.sysarel.businesscomponents.membership.detail;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MembershipDetailViewModel_Factory implements Factory<MembershipDetailViewModel> {
  private final Provider<FleetAPI> fleetApiProvider;

  public MembershipDetailViewModel_Factory(Provider<FleetAPI> fleetApiProvider) {
    this.fleetApiProvider = fleetApiProvider;
  }

  @Override
  public MembershipDetailViewModel get() {
    return newInstance(fleetApiProvider.get());
  }

  public static MembershipDetailViewModel_Factory create(Provider<FleetAPI> fleetApiProvider) {
    return new MembershipDetailViewModel_Factory(fleetApiProvider);
  }

  /**
   * Static, so code that already holds a FleetAPI can build the view model without a provider; get
   * funnels through here too.
   */
  public static MembershipDetailViewModel newInstance(FleetAPI fleetApi) {
    return new MembershipDetailViewModel(fleetApi);
  }
}
