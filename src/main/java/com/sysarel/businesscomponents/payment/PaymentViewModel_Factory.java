/*
 * Builds PaymentViewModel for Dagger. get asks the FleetAPI provider afresh on each call and
 * creates a new view model. newInstance does the same from a FleetAPI given directly.
 */
package com.sysarel.businesscomponents.payment;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public PaymentViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PaymentViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new PaymentViewModel_Factory(apiProvider);
  }

  public static PaymentViewModel newInstance(FleetAPI api) {
    return new PaymentViewModel(api);
  }
}
