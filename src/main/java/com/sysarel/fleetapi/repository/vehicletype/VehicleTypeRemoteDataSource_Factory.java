/*
 * Creates VehicleTypeRemoteDataSource objects for dependency injection. The factory keeps only a
 * provider of VehicleTypeService. Each get() asks that provider for a service and passes it to
 * newInstance, which invokes the constructor. create() builds a factory around a provider, and
 * newInstance() serves callers that already have a service.
 */
package com.sysarel.fleetapi.repository.vehicletype;

import com.sysarel.fleetapi.service.VehicleTypeService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link VehicleTypeRemoteDataSource}
 */
public final class VehicleTypeRemoteDataSource_Factory implements Factory<VehicleTypeRemoteDataSource> {

  private final Provider<VehicleTypeService> serviceProvider;

  public VehicleTypeRemoteDataSource_Factory(Provider<VehicleTypeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VehicleTypeRemoteDataSource get() {
    // The service is resolved lazily here, never in the constructor.
    return newInstance(serviceProvider.get());
  }

  public static VehicleTypeRemoteDataSource_Factory create(
      Provider<VehicleTypeService> serviceProvider) {
    return new VehicleTypeRemoteDataSource_Factory(serviceProvider);
  }

  public static VehicleTypeRemoteDataSource newInstance(VehicleTypeService service) {
    return new VehicleTypeRemoteDataSource(service);
  }
}
