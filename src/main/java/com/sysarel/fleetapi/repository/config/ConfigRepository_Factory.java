/*
 * Supplies ConfigRepository objects by combining a remote data source with a local ConfigDao, each
 * held behind its own provider. get() resolves both providers and hands the pair to newInstance,
 * which passes remote first and local second to the ConfigRepository constructor. create() is a
 * static shortcut for the constructor.
 */
package com.sysarel.fleetapi.repository.config;

import com.sysarel.fleetapi.persistence.dao.ConfigDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ConfigRepository}
 */
public final class ConfigRepository_Factory implements Factory<ConfigRepository> {

  private final Provider<ConfigRemoteDataSource> remoteProvider;
  private final Provider<ConfigDao> localProvider;

  public ConfigRepository_Factory(Provider<ConfigRemoteDataSource> remoteProvider,
      Provider<ConfigDao> localProvider) {
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public ConfigRepository get() {
    // Remote is resolved before local, and each call yields a fresh repository.
    return newInstance(remoteProvider.get(), localProvider.get());
  }

  public static ConfigRepository_Factory create(
      Provider<ConfigRemoteDataSource> remoteProvider,
      Provider<ConfigDao> localProvider) {
    return new ConfigRepository_Factory(remoteProvider, localProvider);
  }

  public static ConfigRepository newInstance(ConfigRemoteDataSource remoteDataSource,
      ConfigDao localDataSource) {
    return new ConfigRepository(remoteDataSource, localDataSource);
  }
}
