/*
 * Supplies a VehicleDao: get() resolves an AppDatabase through its provider and passes it, with
 * the stored PersistenceModule, to the static provideVehicleDao, which returns the module's DAO or
 * throws on null.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.persistence.AppDatabase;
import com.sysarel.fleetapi.persistence.dao.VehicleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideVehicleDaoFactory implements Factory<VehicleDao> {
  private final PersistenceModule module;

  private final Provider<AppDatabase> dbProvider;

  public PersistenceModule_ProvideVehicleDaoFactory(PersistenceModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public VehicleDao get() {
    // The database is resolved before the module is called, so if resolving it throws,
    // provideVehicleDao is never reached.
    return provideVehicleDao(module, dbProvider.get());
  }

  public static PersistenceModule_ProvideVehicleDaoFactory create(PersistenceModule module, Provider<AppDatabase> dbProvider) {
    return new PersistenceModule_ProvideVehicleDaoFactory(module, dbProvider);
  }

  public static VehicleDao provideVehicleDao(PersistenceModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideVehicleDao(db));
  }
}
