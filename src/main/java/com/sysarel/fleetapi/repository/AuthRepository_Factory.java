/*
 * Factory for AuthRepository: get builds a repository from whatever the AuthService provider
 * returns, and newInstance builds one from a service the caller already has.
 */
package com.sysarel.fleetapi.repository;

import com.sysarel.fleetapi.service.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<AuthService> serviceProvider;

  public AuthRepository_Factory(Provider<AuthService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AuthRepository get() {
    // Each call makes a new repository; sharing one depends on how this factory is wrapped.
    return newInstance(serviceProvider.get());
  }

  public static AuthRepository_Factory create(Provider<AuthService> serviceProvider) {
    return new AuthRepository_Factory(serviceProvider);
  }

  public static AuthRepository newInstance(AuthService service) {
    return new AuthRepository(service);
  }
}
