/*
 * Exposes PayfortModule.provideScalarsConverterFactory as a Provider of the
 * ScalarsConverterFactory that PayfortModule_ProvideRetrofitFactory passes to Retrofit alongside
 * the Gson converter. get() calls the module each time, and DaggerPayfortComponent's DoubleCheck
 * wrapper keeps the first instance.
 */
package com.sysarel.paymentapi.di.payfort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.scalars.ScalarsConverterFactory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PayfortModule_ProvideScalarsConverterFactoryFactory implements Factory<ScalarsConverterFactory> {
    private final PayfortModule module;

    public PayfortModule_ProvideScalarsConverterFactoryFactory(PayfortModule module) {
        this.module = module;
    }

    @Override
    public ScalarsConverterFactory get() {
        return provideScalarsConverterFactory(module);
    }

    public static PayfortModule_ProvideScalarsConverterFactoryFactory create(PayfortModule module) {
        return new PayfortModule_ProvideScalarsConverterFactoryFactory(module);
    }

    public static ScalarsConverterFactory provideScalarsConverterFactory(PayfortModule instance) {
        // A null return from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideScalarsConverterFactory());
    }
}
