/*
 * Exposes PayfortModule.provideGson as a Provider. Both DaggerPaymentComponent and
 * DaggerPayfortComponent create one and wrap it in their own DoubleCheck, so each component caches
 * its own Gson.
 */
package com.sysarel.paymentapi.di.payfort;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PayfortModule_ProvideGsonFactory implements Factory<Gson> {
    private final PayfortModule module;

    public PayfortModule_ProvideGsonFactory(PayfortModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static PayfortModule_ProvideGsonFactory create(PayfortModule module) {
        return new PayfortModule_ProvideGsonFactory(module);
    }

    public static Gson provideGson(PayfortModule instance) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideGson());
    }
}
