/*
 * Builds PaymentViewModel objects from two injected dependencies, an API object and a Gson
 * instance, each stored behind its own provider. get() resolves both at call time and forwards
 * them to newInstance, which calls the PaymentViewModel constructor with the API first and Gson
 * second.
 */
package com.sysarel.payment;

import com.google.gson.Gson;
import com.sysarel.paymentapi.api.PayfortAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link PaymentViewModel}
 */
public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {

  private final Provider<PayfortAPI> payfortAPIProvider;
  private final Provider<Gson> gsonProvider;

  public PaymentViewModel_Factory(Provider<PayfortAPI> payfortAPIProvider,
      Provider<Gson> gsonProvider) {
    this.payfortAPIProvider = payfortAPIProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Both providers are queried per call, so each new view model receives whatever they hand out
    // then.
    return newInstance(payfortAPIProvider.get(), gsonProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<PayfortAPI> payfortAPIProvider,
      Provider<Gson> gsonProvider) {
    return new PaymentViewModel_Factory(payfortAPIProvider, gsonProvider);
  }

  public static PaymentViewModel newInstance(PayfortAPI api, Gson gson) {
    return new PaymentViewModel(api, gson);
  }
}
