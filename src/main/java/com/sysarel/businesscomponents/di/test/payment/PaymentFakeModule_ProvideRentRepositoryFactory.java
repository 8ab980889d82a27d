/*
 * Supplies a PaymentRepository by taking a PaymentService from the injected provider and handing
 * it to the module's provideRentRepository. The provider is read again on each get(), so whether
 * callers share one service depends on the provider passed in, not on this class.
 */
package com.sysarel.businesscomponents.di.test.payment;

import com.sysarel.fleetapi.repository.PaymentRepository;
import com.sysarel.fleetapi.service.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentFakeModule_ProvideRentRepositoryFactory implements Factory<PaymentRepository> {
  private final PaymentFakeModule module;

  private final Provider<PaymentService> serviceProvider;

  public PaymentFakeModule_ProvideRentRepositoryFactory(PaymentFakeModule module,
      Provider<PaymentService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PaymentRepository get() {
    // The service is fetched first, so an exception from the provider stops the call before the
    // module's provideRentRepository runs.
    return provideRentRepository(module, serviceProvider.get());
  }

  public static PaymentFakeModule_ProvideRentRepositoryFactory create(PaymentFakeModule module,
      Provider<PaymentService> serviceProvider) {
    return new PaymentFakeModule_ProvideRentRepositoryFactory(module, serviceProvider);
  }

  public static PaymentRepository provideRentRepository(PaymentFakeModule instance,
      PaymentService service) {
    // Only the repository returned by the module is checked for null; the service argument goes to
    // the module as given.
    return Preconditions.checkNotNullFromProvides(instance.provideRentRepository(service));
  }
}
