/*
 * Supplies a ReservationService: get() resolves Retrofit through its provider and gives it, with
 * the stored ApiModule, to the static provideReservationService, which returns the module's
 * service and throws if it is null.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.ReservationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideReservationServiceFactory implements Factory<ReservationService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideReservationServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReservationService get() {
    // Each call repeats the whole chain: there is no caching at this level.
    return provideReservationService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideReservationServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideReservationServiceFactory(module, retrofitProvider);
  }

  public static ReservationService provideReservationService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideReservationService(retrofit));
  }
}
