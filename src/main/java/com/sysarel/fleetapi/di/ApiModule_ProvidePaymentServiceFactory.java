/*
 * Supplies a PaymentService: get() resolves Retrofit through its provider, then the static
 * providePaymentService passes it to the stored ApiModule and throws if the module's result is
 * null.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePaymentServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentService get() {
    return providePaymentService(module, retrofitProvider.get());
  }

  /**
   * create and the constructor only store references, so Retrofit is not resolved until get() is
   * called.
   */
  public static ApiModule_ProvidePaymentServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePaymentServiceFactory(module, retrofitProvider);
  }

  public static PaymentService providePaymentService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentService(retrofit));
  }
}
