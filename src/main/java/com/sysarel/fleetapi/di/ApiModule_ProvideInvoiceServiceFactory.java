/*
 * Creates InvoiceService through ApiModule.provideInvoiceService with the Retrofit from the stored
 * provider. The constructor and create keep only the module and provider until get() runs.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.InvoiceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideInvoiceServiceFactory implements Factory<InvoiceService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideInvoiceServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InvoiceService get() {
    // The provider is asked on every call; whether the same Retrofit comes back depends on its
    // scope.
    return provideInvoiceService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideInvoiceServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideInvoiceServiceFactory(module, retrofitProvider);
  }

  public static InvoiceService provideInvoiceService(ApiModule instance, Retrofit retrofit) {
    // A null from the module method throws a NullPointerException here instead of being handed
    // out.
    return Preconditions.checkNotNullFromProvides(instance.provideInvoiceService(retrofit));
  }
}
