/*
 * Sets the payment field of a PayfortAPI to a PayfortRepository. injectMembers pulls one from the
 * stored provider, and the static injectPayment takes a ready instance, which is the route
 * DaggerPayfortComponent uses.
 */
package com.sysarel.paymentapi.api;

import com.sysarel.paymentapi.repository.PayfortRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PayfortAPI_MembersInjector implements MembersInjector<PayfortAPI> {
    private final Provider<PayfortRepository> paymentProvider;

    public PayfortAPI_MembersInjector(Provider<PayfortRepository> paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public static MembersInjector<PayfortAPI> create(
            Provider<PayfortRepository> paymentProvider) {
        return new PayfortAPI_MembersInjector(paymentProvider);
    }

    @Override
    public void injectMembers(PayfortAPI instance) {
        // Calls get() on the provider for each injection; whether that yields a new repository
        // depends on the provider passed to create.
        injectPayment(instance, paymentProvider.get());
    }

    public static void injectPayment(PayfortAPI instance, PayfortRepository payment) {
        // Writes the field directly, so the field must be visible from this package.
        instance.payment = payment;
    }
}
