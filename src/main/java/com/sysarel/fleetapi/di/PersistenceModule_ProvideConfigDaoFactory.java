/*
 * Supplies a ConfigDao by asking the PersistenceModule for one, using an AppDatabase obtained
 * through the provider given at creation.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.persistence.AppDatabase;
import com.sysarel.fleetapi.persistence.dao.ConfigDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideConfigDaoFactory implements Factory<ConfigDao> {
  private final PersistenceModule module;

  private final Provider<AppDatabase> dbProvider;

  public PersistenceModule_ProvideConfigDaoFactory(
      PersistenceModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  /**
   * Resolves the database on each call; the component wraps this factory in DoubleCheck, so there
   * it runs once per component.
   */
  @Override
  public ConfigDao get() {
    return provideConfigDao(module, dbProvider.get());
  }

  public static PersistenceModule_ProvideConfigDaoFactory create(
      PersistenceModule module, Provider<AppDatabase> dbProvider) {
    return new PersistenceModule_ProvideConfigDaoFactory(module, dbProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so a null DAO is never handed
   * out.
   */
  public static ConfigDao provideConfigDao(PersistenceModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigDao(db));
  }
}
