/*
 * Supplies the Retrofit instance from four inputs: a base URL string, an OkHttpClient, a call
 * adapter factory and a Gson converter factory. Each input comes through its own Provider, and all
 * four go to the stored ApiModule's provideRetrofit. Its OkHttpClient input has the type that
 * ApiModule_ProvideOkHttpClientFactory supplies.
 */
package com.sysarel.fleetapi.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CallAdapter.Factory> adapterFactoryProvider;

  private final Provider<GsonConverterFactory> jsonConverterFactoryProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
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
    // Java evaluates arguments left to right, so the providers are asked in this order: base URL,
    // client, adapter factory, converter factory. If one throws, the later ones are not reached
    // and the module is not called.
    return provideRetrofit(module, baseUrlProvider.get(), okHttpClientProvider.get(), adapterFactoryProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<CallAdapter.Factory> adapterFactoryProvider,
      Provider<GsonConverterFactory> jsonConverterFactoryProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, baseUrlProvider, okHttpClientProvider, adapterFactoryProvider, jsonConverterFactoryProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, String baseUrl,
      OkHttpClient okHttpClient, CallAdapter.Factory adapterFactory,
      GsonConverterFactory jsonConverterFactory) {
    // A null Retrofit from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(baseUrl, okHttpClient, adapterFactory, jsonConverterFactory));
  }
}
