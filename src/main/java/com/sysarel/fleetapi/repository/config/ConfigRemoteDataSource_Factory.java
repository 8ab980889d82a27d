/*
 * Builds ConfigRemoteDataSource objects for dependency injection by taking a ConfigService from
 * the held provider and passing it to the constructor through newInstance. create() wraps a
 * provider, and newInstance() builds directly from an existing service.
 */
package com.sysarel.fleetapi.repository.config;

import com.sysarel.fleetapi.service.ConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ConfigRemoteDataSource}
 */
public final class ConfigRemoteDataSource_Factory implements Factory<ConfigRemoteDataSource> {

  private final Provider<ConfigService> serviceProvider;

  public ConfigRemoteDataSource_Factory(Provider<ConfigService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ConfigRemoteDataSource get() {
    // The provider is asked again on each call, so a new data source is built every time.
    return newInstance(serviceProvider.get());
  }

  public static ConfigRemoteDataSource_Factory create(
      Provider<ConfigService> serviceProvider) {
    return new ConfigRemoteDataSource_Factory(serviceProvider);
  }

  public static ConfigRemoteDataSource newInstance(ConfigService service) {
    return new ConfigRemoteDataSource(service);
  }
}
