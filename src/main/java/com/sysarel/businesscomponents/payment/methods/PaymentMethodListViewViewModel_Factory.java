/*
 * Supplies PaymentMethodListViewViewModel objects to Dagger, built from a FleetAPI that get
 * fetches from the stored provider and hands to newInstance.
 */
package com.sysarel.businesscomponents.payment.methods;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodListViewViewModel_Factory implements Factory<PaymentMethodListViewViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public PaymentMethodListViewViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PaymentMethodListViewViewModel get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Stores the provider without resolving it, deferring the FleetAPI lookup to each later get
   * call.
   */
  public static PaymentMethodListViewViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new PaymentMethodListViewViewModel_Factory(apiProvider);
  }

  public static PaymentMethodListViewViewModel newInstance(FleetAPI api) {
    return new PaymentMethodListViewViewModel(api);
  }
}
