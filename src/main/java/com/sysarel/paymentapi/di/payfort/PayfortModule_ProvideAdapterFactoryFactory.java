/*
 * Exposes PayfortModule.provideAdapterFactory as a Provider of a Retrofit CallAdapter.Factory for
 * the Retrofit factory to consume. get() delegates to the static method on every call; caching
 * comes from the DoubleCheck wrapper that DaggerPayfortComponent puts around it.
 */
package com.sysarel.paymentapi.di.payfort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PayfortModule_ProvideAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
    private final PayfortModule module;

    public PayfortModule_ProvideAdapterFactoryFactory(PayfortModule module) {
        this.module = module;
    }

    @Override
    public CallAdapter.Factory get() {
        return provideAdapterFactory(module);
    }

    public static PayfortModule_ProvideAdapterFactoryFactory create(PayfortModule module) {
        return new PayfortModule_ProvideAdapterFactoryFactory(module);
    }

    public static CallAdapter.Factory provideAdapterFactory(PayfortModule instance) {
        // Rejects a null result with NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideAdapterFactory());
    }
}
