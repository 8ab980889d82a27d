/*
 * Builds ReservationRepository objects from two dependencies, a ReservationRemoteDataSource and a
 * ReservationDao, both held behind providers. Nothing is resolved when the factory is made. Each
 * get() resolves the remote provider, then the local one, and passes both to newInstance, which
 * calls the repository constructor. create() offers the same setup as the public constructor.
 */
package com.sysarel.fleetapi.repository.reservation;

import com.sysarel.fleetapi.persistence.dao.ReservationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ReservationRepository}
 */
public final class ReservationRepository_Factory implements Factory<ReservationRepository> {

  private final Provider<ReservationRemoteDataSource> remoteProvider;
  private final Provider<ReservationDao> localProvider;

  public ReservationRepository_Factory(Provider<ReservationRemoteDataSource> remoteProvider,
      Provider<ReservationDao> localProvider) {
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public ReservationRepository get() {
    // The resolution order follows the argument order of the constructor, remote then local.
    return newInstance(remoteProvider.get(), localProvider.get());
  }

  public static ReservationRepository_Factory create(
      Provider<ReservationRemoteDataSource> remoteProvider,
      Provider<ReservationDao> localProvider) {
    return new ReservationRepository_Factory(remoteProvider, localProvider);
  }

  public static ReservationRepository newInstance(ReservationRemoteDataSource remoteDataSource,
      ReservationDao localDataSource) {
    return new ReservationRepository(remoteDataSource, localDataSource);
  }
}
