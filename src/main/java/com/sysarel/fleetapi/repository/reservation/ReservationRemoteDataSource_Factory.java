/*
 * Creates ReservationRemoteDataSource objects by drawing a ReservationService from a stored
 * provider on each get() call and passing it to the constructor through newInstance. create()
 * stores a provider for later use. newInstance() is for callers that already hold a service and
 * want to skip the provider step entirely.
 */
package com.sysarel.fleetapi.repository.reservation;

import com.sysarel.fleetapi.service.ReservationService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ReservationRemoteDataSource}
 */
public final class ReservationRemoteDataSource_Factory implements Factory<ReservationRemoteDataSource> {

  private final Provider<ReservationService> serviceProvider;

  public ReservationRemoteDataSource_Factory(Provider<ReservationService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ReservationRemoteDataSource get() {
    // The service is fetched per call, not at construction.
    return newInstance(serviceProvider.get());
  }

  public static ReservationRemoteDataSource_Factory create(
      Provider<ReservationService> serviceProvider) {
    return new ReservationRemoteDataSource_Factory(serviceProvider);
  }

  public static ReservationRemoteDataSource newInstance(ReservationService service) {
    return new ReservationRemoteDataSource(service);
  }
}
