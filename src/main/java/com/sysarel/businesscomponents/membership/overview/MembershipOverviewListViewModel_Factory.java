/*
 * Supplies MembershipOverviewListViewModel objects to Dagger, each constructed with the FleetAPI
 * the stored provider returns at the moment get is called.
 */
package com.sysarel.businesscomponents.membership.overview;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MembershipOverviewListViewModel_Factory implements Factory<MembershipOverviewListViewModel> {
  private final Provider<FleetAPI> fleetApiProvider;

  public MembershipOverviewListViewModel_Factory(Provider<FleetAPI> fleetApiProvider) {
    this.fleetApiProvider = fleetApiProvider;
  }

  @Override
  public MembershipOverviewListViewModel get() {
    return newInstance(fleetApiProvider.get());
  }

  /**
   * Wraps the provider without calling it, so no FleetAPI is resolved until get runs on the
   * returned factory.
   */
  public static MembershipOverviewListViewModel_Factory create(
      Provider<FleetAPI> fleetApiProvider) {
    return new MembershipOverviewListViewModel_Factory(fleetApiProvider);
  }

  public static MembershipOverviewListViewModel newInstance(FleetAPI fleetApi) {
    return new MembershipOverviewListViewModel(fleetApi);
  }
}
