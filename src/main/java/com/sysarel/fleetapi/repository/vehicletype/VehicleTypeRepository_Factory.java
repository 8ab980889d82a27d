/*
 * Builds VehicleTypeRepository objects from a remote VehicleTypeRemoteDataSource and a local
 * VehicleTypeDao, both supplied through providers that are stored but not resolved when the
 * factory is built. Each get() resolves the remote provider, then the local one, and forwards them
 * to newInstance, which calls the repository constructor. create() is equivalent to the public
 * constructor.
 */
package com.sysarel.fleetapi.repository.vehicletype;

import com.sysarel.fleetapi.persistence.dao.VehicleTypeDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link VehicleTypeRepository}
 */
public final class VehicleTypeRepository_Factory implements Factory<VehicleTypeRepository> {

  private final Provider<VehicleTypeRemoteDataSource> remoteProvider;
  private final Provider<VehicleTypeDao> localProvider;

  public VehicleTypeRepository_Factory(Provider<VehicleTypeRemoteDataSource> remoteProvider,
      Provider<VehicleTypeDao> localProvider) {
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public VehicleTypeRepository get() {
    // Every call resolves both providers again and constructs a new repository.
    return newInstance(remoteProvider.get(), localProvider.get());
  }

  public static VehicleTypeRepository_Factory create(
      Provider<VehicleTypeRemoteDataSource> remoteProvider,
      Provider<VehicleTypeDao> localProvider) {
    return new VehicleTypeRepository_Factory(remoteProvider, localProvider);
  }

  public static VehicleTypeRepository newInstance(VehicleTypeRemoteDataSource remoteDataSource,
      VehicleTypeDao localDataSource) {
    return new VehicleTypeRepository(remoteDataSource, localDataSource);
  }
}
