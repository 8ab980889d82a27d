/*
 * Supplies PromotionDetailsViewModel objects to Dagger; get resolves the stored FleetAPI provider
 * and newInstance passes that value to the constructor.
 */
package com.sysarel.businesscomponents.registration;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotionDetailsViewModel_Factory implements Factory<PromotionDetailsViewModel> {
  private final Provider<FleetAPI> fleetApiProvider;

  public PromotionDetailsViewModel_Factory(Provider<FleetAPI> fleetApiProvider) {
    this.fleetApiProvider = fleetApiProvider;
  }

  @Override
  public PromotionDetailsViewModel get() {
    return newInstance(fleetApiProvider.get());
  }

  /**
   * Only captures the provider; the FleetAPI is not looked up until get runs on the returned
   * factory.
   */
  public static PromotionDetailsViewModel_Factory create(Provider<FleetAPI> fleetApiProvider) {
    return new PromotionDetailsViewModel_Factory(fleetApiProvider);
  }

  public static PromotionDetailsViewModel newInstance(FleetAPI fleetApi) {
    return new PromotionDetailsViewModel(fleetApi);
  }
}
