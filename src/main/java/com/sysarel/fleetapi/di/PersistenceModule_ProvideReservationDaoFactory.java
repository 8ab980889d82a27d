/*
 * Supplies a ReservationDao from the PersistenceModule, reading the AppDatabase through the
 * provider passed at creation, in the same way as the ConfigDao factory.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.persistence.AppDatabase;
import com.sysarel.fleetapi.persistence.dao.ReservationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideReservationDaoFactory implements Factory<ReservationDao> {
  private final PersistenceModule module;

  private final Provider<AppDatabase> dbProvider;

  public PersistenceModule_ProvideReservationDaoFactory(
      PersistenceModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  /**
   * Calls dbProvider.get() every time; only the component's DoubleCheck wrapper makes the DAO a
   * single instance.
   */
  @Override
  public ReservationDao get() {
    return provideReservationDao(module, dbProvider.get());
  }

  public static PersistenceModule_ProvideReservationDaoFactory create(
      PersistenceModule module, Provider<AppDatabase> dbProvider) {
    return new PersistenceModule_ProvideReservationDaoFactory(module, dbProvider);
  }

  /**
   * Can also be called directly with an existing database; a null result from the module throws
   * NullPointerException.
   */
  public static ReservationDao provideReservationDao(PersistenceModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideReservationDao(db));
  }
}
