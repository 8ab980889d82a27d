/*
 * Supplies a PaymentService by calling provideService() on the stored PaymentFakeModule. Both
 * get() and the static method take this path, and each call goes back to the module without
 * caching anything here.
 */
package com.sysarel.businesscomponents.di.test.payment;

import com.sysarel.fleetapi.service.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentFakeModule_ProvideServiceFactory implements Factory<PaymentService> {
  private final PaymentFakeModule module;

  public PaymentFakeModule_ProvideServiceFactory(PaymentFakeModule module) {
    this.module = module;
  }

  @Override
  public PaymentService get() {
    return provideService(module);
  }

  public static PaymentFakeModule_ProvideServiceFactory create(PaymentFakeModule module) {
    return new PaymentFakeModule_ProvideServiceFactory(module);
  }

  public static PaymentService provideService(PaymentFakeModule instance) {
    // If the module returns null, a NullPointerException is thrown here rather than a null service
    // reaching its users.
    return Preconditions.checkNotNullFromProvides(instance.provideService());
  }
}
