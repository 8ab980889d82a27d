/*
 * Supplies a PointsOfInterestService: get() takes a Retrofit from its provider and passes it, with
 * the stored ApiModule, to the static providePointsOfInterestService, which calls the module and
 * rejects null.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.PointsOfInterestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePointsOfInterestServiceFactory implements Factory<PointsOfInterestService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePointsOfInterestServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PointsOfInterestService get() {
    return providePointsOfInterestService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidePointsOfInterestServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePointsOfInterestServiceFactory(module, retrofitProvider);
  }

  /**
   * Being static, this can be called with a Retrofit already in hand, with no Provider involved; a
   * null from the module throws a NullPointerException.
   */
  public static PointsOfInterestService providePointsOfInterestService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePointsOfInterestService(retrofit));
  }
}
