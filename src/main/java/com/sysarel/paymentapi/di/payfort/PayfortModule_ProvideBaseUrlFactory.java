/*
 * Exposes PayfortModule.provideBaseUrl as a Provider of the string handed to Retrofit; each get()
 * calls the module again, and DaggerPayfortComponent's wrapper keeps the first value.
 */
package com.sysarel.paymentapi.di.payfort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PayfortModule_ProvideBaseUrlFactory implements Factory<String> {
    private final PayfortModule module;

    public PayfortModule_ProvideBaseUrlFactory(PayfortModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideBaseUrl(module);
    }

    public static PayfortModule_ProvideBaseUrlFactory create(PayfortModule module) {
        return new PayfortModule_ProvideBaseUrlFactory(module);
    }

    public static String provideBaseUrl(PayfortModule instance) {
        // A null base URL fails here with NullPointerException before it can reach Retrofit.
        return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
    }
}
