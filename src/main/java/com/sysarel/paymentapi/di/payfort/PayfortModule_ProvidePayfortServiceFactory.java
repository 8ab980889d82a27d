/*
 * Creates the PayfortService by passing a Retrofit instance to
 * PayfortModule.providePayfortService. The Retrofit provider is held unresolved and called only in
 * get(). Retrofit and everything it depends on are therefore built when the service is first
 * requested, not when this factory is created.
 */
package com.sysarel.paymentapi.di.payfort;

import com.sysarel.paymentapi.service.PayfortService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PayfortModule_ProvidePayfortServiceFactory implements Factory<PayfortService> {
    private final PayfortModule module;
    private final Provider<Retrofit> retrofitProvider;

    public PayfortModule_ProvidePayfortServiceFactory(PayfortModule module,
                                                      Provider<Retrofit> retrofitProvider) {

        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PayfortService get() {
        // Resolves Retrofit anew on each call; with the caching wrapper that
        // DaggerPayfortComponent supplies, repeated calls see the same Retrofit.
        return providePayfortService(module, retrofitProvider.get());
    }

    public static PayfortModule_ProvidePayfortServiceFactory create(PayfortModule module,
                                                                    Provider<Retrofit> retrofitProvider) {
        return new PayfortModule_ProvidePayfortServiceFactory(module, retrofitProvider);
    }

    public static PayfortService providePayfortService(PayfortModule instance, Retrofit retrofit) {
        // A null from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePayfortService(retrofit));
    }
}
