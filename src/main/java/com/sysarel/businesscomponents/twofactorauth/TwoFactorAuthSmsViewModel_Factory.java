/*
 * Creates TwoFactorAuthSmsViewModel objects for Dagger: get() takes a FleetAPI from apiProvider
 * and passes it to newInstance, which calls the constructor, while create only wraps a provider in
 * a new factory.
 */
package com.sysarel.businesscomponents.twofactorauth;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorAuthSmsViewModel_Factory implements Factory<TwoFactorAuthSmsViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public TwoFactorAuthSmsViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TwoFactorAuthSmsViewModel get() {
    // A new view model comes back on every call; only the FleetAPI may be shared, depending on
    // apiProvider.
    return newInstance(apiProvider.get());
  }

  public static TwoFactorAuthSmsViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new TwoFactorAuthSmsViewModel_Factory(apiProvider);
  }

  public static TwoFactorAuthSmsViewModel newInstance(FleetAPI api) {
    return new TwoFactorAuthSmsViewModel(api);
  }
}
