/*
 * Supplies SubscriptionBottomSheetViewModel objects to Dagger, each built around a FleetAPI taken
 * from the injected provider. The create method wraps a provider, get resolves it, and newInstance
 * does the construction.
 */
package com.sysarel.businesscomponents.membership.bottomsheet;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionBottomSheetViewModel_Factory implements Factory<SubscriptionBottomSheetViewModel> {
  private final Provider<FleetAPI> fleetApiProvider;

  public SubscriptionBottomSheetViewModel_Factory(Provider<FleetAPI> fleetApiProvider) {
    this.fleetApiProvider = fleetApiProvider;
  }

  @Override
  public SubscriptionBottomSheetViewModel get() {
    // Queries the provider on every call, so each view model gets whatever FleetAPI the provider's
    // scoping yields.
    return newInstance(fleetApiProvider.get());
  }

  public static SubscriptionBottomSheetViewModel_Factory create(Provider<FleetAPI> fleetApiProvider) {
    return new SubscriptionBottomSheetViewModel_Factory(fleetApiProvider);
  }

  public static SubscriptionBottomSheetViewModel newInstance(FleetAPI fleetApi) {
    return new SubscriptionBottomSheetViewModel(fleetApi);
  }
}
