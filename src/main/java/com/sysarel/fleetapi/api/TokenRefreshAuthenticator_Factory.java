/*
 * Builds a TokenRefreshAuthenticator from a provider of AuthRepository. The provider is wrapped in
 * DoubleCheck.lazy, so the repository is requested only when the authenticator first calls the
 * Lazy, and it is then kept for that Lazy.
 */
package com.sysarel.fleetapi.api;

import com.sysarel.fleetapi.repository.AuthRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenRefreshAuthenticator_Factory implements Factory<TokenRefreshAuthenticator> {
  private final Provider<AuthRepository> repositoryProvider;

  public TokenRefreshAuthenticator_Factory(Provider<AuthRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TokenRefreshAuthenticator get() {
    // Each get() makes a new Lazy and a new authenticator; the factory keeps no instance.
    return newInstance(DoubleCheck.lazy(repositoryProvider));
  }

  public static TokenRefreshAuthenticator_Factory create(Provider<AuthRepository> repositoryProvider) {
    return new TokenRefreshAuthenticator_Factory(repositoryProvider);
  }

  public static TokenRefreshAuthenticator newInstance(Lazy<AuthRepository> repository) {
    return new TokenRefreshAuthenticator(repository);
  }
}
