/*
 * Exposes PayfortModule.provideOkHttpClient as a Provider of the client that Retrofit uses. Every
 * get() calls the module, so sharing one client relies on the DoubleCheck wrapper in
 * DaggerPayfortComponent.
 */
package com.sysarel.paymentapi.di.payfort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PayfortModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final PayfortModule module;

    public PayfortModule_ProvideOkHttpClientFactory(PayfortModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module);
    }

    public static PayfortModule_ProvideOkHttpClientFactory create(PayfortModule module) {
        return new PayfortModule_ProvideOkHttpClientFactory(module);
    }

    public static OkHttpClient provideOkHttpClient(PayfortModule instance) {
        // A null client is rejected with NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
    }
}
