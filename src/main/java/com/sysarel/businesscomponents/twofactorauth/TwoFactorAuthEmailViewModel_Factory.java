/*
 * Creates TwoFactorAuthEmailViewModel objects for Dagger: get() asks apiProvider for a FleetAPI
 * and passes it to newInstance, which calls the constructor, while create just wraps a provider in
 * a new factory.
 */
package com.sysarel.businesscomponents.twofactorauth;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorAuthEmailViewModel_Factory implements Factory<TwoFactorAuthEmailViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public TwoFactorAuthEmailViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TwoFactorAuthEmailViewModel get() {
    // Each call builds a fresh view model; whether the FleetAPI is shared between them depends on
    // apiProvider.
    return newInstance(apiProvider.get());
  }

  public static TwoFactorAuthEmailViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new TwoFactorAuthEmailViewModel_Factory(apiProvider);
  }

  public static TwoFactorAuthEmailViewModel newInstance(FleetAPI api) {
    return new TwoFactorAuthEmailViewModel(api);
  }
}
