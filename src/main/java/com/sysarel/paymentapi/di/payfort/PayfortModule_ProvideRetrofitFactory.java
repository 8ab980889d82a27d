/*
 * Assembles the Retrofit instance by passing five inputs to PayfortModule.provideRetrofit: base
 * URL, OkHttp client, call adapter factory, Gson converter factory and scalars converter factory.
 * The constructor and create only store the providers. get() resolves all five and then calls the
 * static provideRetrofit, which can also be called directly with ready values. A null Retrofit
 * from the module stops construction with NullPointerException.
 */
package com.sysarel.paymentapi.di.payfort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PayfortModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final PayfortModule module;

    // Each dependency is held as a Provider rather than a value, so nothing is built until get();
    // an uncached provider here would build a new dependency for every Retrofit.
    private final Provider<String> baseUrlProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<CallAdapter.Factory> adapterFactoryProvider;

    // Holds the Gson-backed converter factory, which DaggerPayfortComponent builds from its Gson
    // provider.
    private final Provider<GsonConverterFactory> jsonConverterFactoryProvider;

    private final Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider;

    public PayfortModule_ProvideRetrofitFactory(PayfortModule module,
                                                Provider<String> baseUrlProvider,
                                                Provider<OkHttpClient> okHttpClientProvider,
                                                Provider<CallAdapter.Factory> adapterFactoryProvider,
                                                Provider<GsonConverterFactory> jsonConverterFactoryProvider,
                                                Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider) {

        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
        this.scalarsConverterFactoryProvider = scalarsConverterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        // Argument order must match provideRetrofit's parameters: base URL, client, adapter, Gson
        // converter, scalars converter. Java evaluates arguments left to right, so if the client
        // provider throws, the base URL has already been resolved. DaggerPayfortComponent wraps
        // this factory in DoubleCheck, so the body runs once per component.
        return provideRetrofit(
                module,
                baseUrlProvider.get(),
                okHttpClientProvider.get(),
                adapterFactoryProvider.get(),
                jsonConverterFactoryProvider.get(),
                scalarsConverterFactoryProvider.get()
        );
    }

    public static PayfortModule_ProvideRetrofitFactory create(PayfortModule module,
                                                              Provider<String> baseUrlProvider,
                                                              Provider<OkHttpClient> okHttpClientProvider,
                                                              Provider<CallAdapter.Factory> adapterFactoryProvider,
                                                              Provider<GsonConverterFactory> jsonConverterFactoryProvider,
                                                              Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider) {
        return new PayfortModule_ProvideRetrofitFactory(
                module,
                baseUrlProvider,
                okHttpClientProvider,
                adapterFactoryProvider,
                jsonConverterFactoryProvider,
                scalarsConverterFactoryProvider
        );
    }

    // Static entry point that needs no providers; the module method decides how the pieces are
    // combined, and the result is null-checked.
    public static Retrofit provideRetrofit(PayfortModule instance, String baseUrl,
                                           OkHttpClient okHttpClient,
                                           CallAdapter.Factory adapterFactory,
                                           GsonConverterFactory jsonConverterFactory,
                                           ScalarsConverterFactory scalarsConverterFactory) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(
                baseUrl,
                okHttpClient,
                adapterFactory,
                jsonConverterFactory,
                scalarsConverterFactory
        ));
    }
}
