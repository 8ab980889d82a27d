/*
 * Supplies FleetbirdRequests to Dagger: the factory keeps providers for a Context and a
 * TokenRefreshAuthenticator and, on each get, resolves both and passes them to the constructor
 * through newInstance.
 */
package app.api.fleetbird;

import android.content.Context;

import com.sysarel.fleetapi.api.TokenRefreshAuthenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FleetbirdRequests, whose constructor is package-private; every get call
 * builds a new instance.
 */
public final class FleetbirdRequests_Factory implements Factory<FleetbirdRequests> {
  private final Provider<Context> contextProvider;

  private final Provider<TokenRefreshAuthenticator> authenticatorProvider;

  public FleetbirdRequests_Factory(Provider<Context> contextProvider,
      Provider<TokenRefreshAuthenticator> authenticatorProvider) {
    this.contextProvider = contextProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public FleetbirdRequests get() {
    // Both providers are asked again on every call, so whether the dependencies are shared is
    // decided by their own bindings, not here.
    return newInstance(contextProvider.get(), authenticatorProvider.get());
  }

  public static FleetbirdRequests_Factory create(Provider<Context> contextProvider,
      Provider<TokenRefreshAuthenticator> authenticatorProvider) {
    return new FleetbirdRequests_Factory(contextProvider, authenticatorProvider);
  }

  /**
   * Lets callers that already hold both dependencies build an instance; it can reach the
   * package-private constructor because it is in the same package.
   */
  public static FleetbirdRequests newInstance(Context context,
      TokenRefreshAuthenticator authenticator) {
    return new FleetbirdRequests(context, authenticator);
  }
}
