/*
 * Supplies PaymentCardViewModel objects to Dagger; get asks the provider for a FleetAPI and
 * newInstance passes it to the constructor.
 */
package com.sysarel.businesscomponents.payment.card;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentCardViewModel_Factory implements Factory<PaymentCardViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public PaymentCardViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PaymentCardViewModel get() {
    // Makes a new view model per call, since this factory keeps no instance of its own.
    return newInstance(apiProvider.get());
  }

  public static PaymentCardViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new PaymentCardViewModel_Factory(apiProvider);
  }

  public static PaymentCardViewModel newInstance(FleetAPI api) {
    return new PaymentCardViewModel(api);
  }
}
