/*
 * Adapts PaymentModule.providePayfortApi to the Provider interface so that DaggerPaymentComponent
 * can wrap it in a caching DoubleCheck; get() calls the module method on every invocation and
 * caches nothing itself.
 */
package com.sysarel.payment.di;

import com.sysarel.paymentapi.api.PayfortAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentModule_ProvidePayfortApiFactory implements Factory<PayfortAPI> {
  private final PaymentModule module;

  public PaymentModule_ProvidePayfortApiFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public PayfortAPI get() {
    return providePayfortApi(module);
  }

  public static PaymentModule_ProvidePayfortApiFactory create(PaymentModule module) {
    return new PaymentModule_ProvidePayfortApiFactory(module);
  }

  public static PayfortAPI providePayfortApi(PaymentModule instance) {
    // Throws NullPointerException if the module method returns null, so a null PayfortAPI never
    // enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.providePayfortApi());
  }
}
