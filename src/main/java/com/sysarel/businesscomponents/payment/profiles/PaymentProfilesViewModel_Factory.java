/*
 * Supplies PaymentProfilesViewModel objects to Dagger, each built by newInstance from the FleetAPI
 * the provider returns during get.
 */
package com.sysarel.businesscomponents.payment.profiles;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentProfilesViewModel_Factory implements Factory<PaymentProfilesViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public PaymentProfilesViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PaymentProfilesViewModel get() {
    // Every call resolves the provider anew and returns a distinct view model; no instance is
    // kept.
    return newInstance(apiProvider.get());
  }

  public static PaymentProfilesViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new PaymentProfilesViewModel_Factory(apiProvider);
  }

  public static PaymentProfilesViewModel newInstance(FleetAPI api) {
    return new PaymentProfilesViewModel(api);
  }
}
