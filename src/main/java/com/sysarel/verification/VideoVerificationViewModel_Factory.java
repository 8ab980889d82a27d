/*
 * Factory for VideoVerificationViewModel: each get reads FleetAPI from its provider and builds a
 * new view model; create and newInstance are the static entry points a component wires it through.
 */
package com.sysarel.verification;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoVerificationViewModel_Factory implements Factory<VideoVerificationViewModel> {
  private final Provider<FleetAPI> fleetAPIProvider;

  public VideoVerificationViewModel_Factory(Provider<FleetAPI> fleetAPIProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
  }

  @Override
  public VideoVerificationViewModel get() {
    // Whether FleetAPI is shared depends on the provider; DaggerVerificationComponent passes a
    // DoubleCheck one.
    return newInstance(fleetAPIProvider.get());
  }

  public static VideoVerificationViewModel_Factory create(Provider<FleetAPI> fleetAPIProvider) {
    return new VideoVerificationViewModel_Factory(fleetAPIProvider);
  }

  public static VideoVerificationViewModel newInstance(FleetAPI fleetAPI) {
    return new VideoVerificationViewModel(fleetAPI);
  }
}
