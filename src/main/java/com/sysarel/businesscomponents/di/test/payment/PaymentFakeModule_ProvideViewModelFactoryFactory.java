/*
 * Supplies a ViewModelFactory for PaymentViewModel by calling the module's
 * provideViewModelFactory() on each get(). The static method lets callers reach the same result
 * without building this factory object, and both routes run the same null check.
 */
package com.sysarel.businesscomponents.di.test.payment;

import com.sysarel.businesscomponents.payment.PaymentViewModel;
import com.sysarel.businesscomponents.util.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentFakeModule_ProvideViewModelFactoryFactory implements Factory<ViewModelFactory<PaymentViewModel>> {
  private final PaymentFakeModule module;

  public PaymentFakeModule_ProvideViewModelFactoryFactory(PaymentFakeModule module) {
    this.module = module;
  }

  @Override
  public ViewModelFactory<PaymentViewModel> get() {
    return provideViewModelFactory(module);
  }

  public static PaymentFakeModule_ProvideViewModelFactoryFactory create(PaymentFakeModule module) {
    return new PaymentFakeModule_ProvideViewModelFactoryFactory(module);
  }

  public static ViewModelFactory<PaymentViewModel> provideViewModelFactory(PaymentFakeModule instance) {
    // A null factory from the module stops here with a NullPointerException, so no caller of get()
    // ever receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory());
  }
}
