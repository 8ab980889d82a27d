/*
 * Supplies PayPalViewModel objects to Dagger by resolving the stored FleetAPI provider in get and
 * constructing through newInstance.
 */
package com.sysarel.businesscomponents.payment.paymentmethods.paypal;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayPalViewModel_Factory implements Factory<PayPalViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public PayPalViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PayPalViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static PayPalViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new PayPalViewModel_Factory(apiProvider);
  }

  /**
   * Direct construction path for callers that already hold a FleetAPI, skipping the provider.
   */
  public static PayPalViewModel newInstance(FleetAPI api) {
    return new PayPalViewModel(api);
  }
}
