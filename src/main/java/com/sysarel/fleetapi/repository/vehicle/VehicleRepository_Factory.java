/*
 * Supplies VehicleRepository objects by pairing a VehicleRemoteDataSource with a local VehicleDao,
 * each stored behind its own provider. get() resolves both providers at call time and passes them
 * to newInstance, which calls the VehicleRepository constructor with the remote argument first.
 * create() simply wraps the constructor.
 */
package com.sysarel.fleetapi.repository.vehicle;

import com.sysarel.fleetapi.persistence.dao.VehicleDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link VehicleRepository}
 */
public final class VehicleRepository_Factory implements Factory<VehicleRepository> {

  private final Provider<VehicleRemoteDataSource> remoteProvider;
  private final Provider<VehicleDao> localProvider;

  public VehicleRepository_Factory(Provider<VehicleRemoteDataSource> remoteProvider,
      Provider<VehicleDao> localProvider) {
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public VehicleRepository get() {
    // Both providers are queried again on each call, so every repository gets whatever they return
    // at that moment.
    return newInstance(remoteProvider.get(), localProvider.get());
  }

  public static VehicleRepository_Factory create(
      Provider<VehicleRemoteDataSource> remoteProvider, Provider<VehicleDao> localProvider) {
    return new VehicleRepository_Factory(remoteProvider, localProvider);
  }

  public static VehicleRepository newInstance(VehicleRemoteDataSource remoteDataSource,
      VehicleDao localDataSource) {
    return new VehicleRepository(remoteDataSource, localDataSource);
  }
}
