/*
 * Supplies a Retrofit instance by collecting four inputs from their providers (base URL,
 * OkHttpClient, call adapter factory and Gson converter factory) and passing them with the module
 * to the module's provideRetrofit method. A null result from the module is turned into an
 * exception rather than returned. The constructor and create only store the providers; nothing is
 * fetched until get().
 */
package com.sysarel.directionsapi.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DirectionsApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final DirectionsApiModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CallAdapter.Factory> adapterFactoryProvider;

  private final Provider<GsonConverterFactory> jsonConverterFactoryProvider;

  public DirectionsApiModule_ProvideRetrofitFactory(DirectionsApiModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<CallAdapter.Factory> adapterFactoryProvider,
      Provider<GsonConverterFactory> jsonConverterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Each get() fetches all four inputs afresh in argument order; reuse of the same client or URL
    // across calls depends on those providers, which the component wraps in DoubleCheck.
    return provideRetrofit(module, baseUrlProvider.get(), okHttpClientProvider.get(), adapterFactoryProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static DirectionsApiModule_ProvideRetrofitFactory create(DirectionsApiModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<CallAdapter.Factory> adapterFactoryProvider,
      Provider<GsonConverterFactory> jsonConverterFactoryProvider) {
    return new DirectionsApiModule_ProvideRetrofitFactory(module, baseUrlProvider, okHttpClientProvider, adapterFactoryProvider, jsonConverterFactoryProvider);
  }

  /**
   * Lets callers that already hold the four values build a Retrofit without any providers.
   */
  public static Retrofit provideRetrofit(DirectionsApiModule instance, String baseUrl,
      OkHttpClient okHttpClient, CallAdapter.Factory adapterFactory,
      GsonConverterFactory jsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(baseUrl, okHttpClient, adapterFactory, jsonConverterFactory));
  }
}
