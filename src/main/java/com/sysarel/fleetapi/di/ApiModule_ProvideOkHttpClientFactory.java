/*
 * Supplies an OkHttpClient on demand: get() obtains a TokenRefreshAuthenticator from its provider
 * and hands it, with the stored ApiModule, to the static provideOkHttpClient, which lets the
 * module build the client.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.api.TokenRefreshAuthenticator;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<TokenRefreshAuthenticator> authenticatorProvider;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module, Provider<TokenRefreshAuthenticator> authenticatorProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, authenticatorProvider.get());
  }

  public static ApiModule_ProvideOkHttpClientFactory create(ApiModule module, Provider<TokenRefreshAuthenticator> authenticatorProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(module, authenticatorProvider);
  }

  public static OkHttpClient provideOkHttpClient(ApiModule instance, TokenRefreshAuthenticator authenticator) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
    // null, so get() yields either a client or an exception, never null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(authenticator));
  }
}
