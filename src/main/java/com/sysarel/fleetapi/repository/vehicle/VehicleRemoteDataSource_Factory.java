/*
 * Produces VehicleRemoteDataSource objects by asking a VehicleService provider for a service on
 * each get() call and handing it to the constructor via newInstance. create() builds the factory
 * around a provider, and newInstance() skips the provider when a service is already at hand.
 */
package com.sysarel.fleetapi.repository.vehicle;

import com.sysarel.fleetapi.service.VehicleService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link VehicleRemoteDataSource}
 */
public final class VehicleRemoteDataSource_Factory implements Factory<VehicleRemoteDataSource> {

  private final Provider<VehicleService> serviceProvider;

  public VehicleRemoteDataSource_Factory(Provider<VehicleService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VehicleRemoteDataSource get() {
    // No instance is cached, so each call constructs a new data source.
    return newInstance(serviceProvider.get());
  }

  public static VehicleRemoteDataSource_Factory create(Provider<VehicleService> serviceProvider) {
    return new VehicleRemoteDataSource_Factory(serviceProvider);
  }

  public static VehicleRemoteDataSource newInstance(VehicleService service) {
    return new VehicleRemoteDataSource(service);
  }
}
