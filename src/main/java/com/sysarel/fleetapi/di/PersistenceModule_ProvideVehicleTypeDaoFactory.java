/*
 * Supplies a VehicleTypeDao: get() obtains an AppDatabase from its provider and hands it, with the
 * stored PersistenceModule, to the static provideVehicleTypeDao, which returns the module's DAO.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.persistence.AppDatabase;
import com.sysarel.fleetapi.persistence.dao.VehicleTypeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideVehicleTypeDaoFactory implements Factory<VehicleTypeDao> {
  private final PersistenceModule module;

  private final Provider<AppDatabase> dbProvider;

  public PersistenceModule_ProvideVehicleTypeDaoFactory(PersistenceModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public VehicleTypeDao get() {
    return provideVehicleTypeDao(module, dbProvider.get());
  }

  public static PersistenceModule_ProvideVehicleTypeDaoFactory create(PersistenceModule module, Provider<AppDatabase> dbProvider) {
    return new PersistenceModule_ProvideVehicleTypeDaoFactory(module, dbProvider);
  }

  public static VehicleTypeDao provideVehicleTypeDao(PersistenceModule instance, AppDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideVehicleTypeDao(db));
  }
}
