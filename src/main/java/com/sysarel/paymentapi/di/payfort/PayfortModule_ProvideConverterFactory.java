/*
 * Turns a Gson instance into the GsonConverterFactory used by Retrofit by calling
 * PayfortModule.provideConverter. The Gson comes from a separate provider that is read only at
 * get() time, so Gson is built only when the converter is first requested.
 */
package com.sysarel.paymentapi.di.payfort;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PayfortModule_ProvideConverterFactory implements Factory<GsonConverterFactory> {
    private final PayfortModule module;
    private final Provider<Gson> gsonProvider;


    public PayfortModule_ProvideConverterFactory(PayfortModule module,
                                                 Provider<Gson> gsonProvider) {

        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonConverterFactory get() {
        // Calls gsonProvider.get() on every invocation; in DaggerPayfortComponent both this
        // factory and the Gson provider are cached, so one Gson is reused.
        return provideConverter(module, gsonProvider.get());
    }

    public static PayfortModule_ProvideConverterFactory create(PayfortModule module,
                                                               Provider<Gson> gsonProvider) {
        return new PayfortModule_ProvideConverterFactory(module, gsonProvider);
    }

    public static GsonConverterFactory provideConverter(PayfortModule instance, Gson gson) {
        // A null converter from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideConverter(gson));
    }
}
