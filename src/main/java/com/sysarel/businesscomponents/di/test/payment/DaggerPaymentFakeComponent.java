/*
 * Builds a PaymentFakeComponent that holds no providers or state: builder() and create() both end
 * in build(), which calls the private no-argument constructor, and inject accepts a
 * PaymentFakeBaseTest but assigns nothing to it.
 */
package com.sysarel.businesscomponents.di.test.payment;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPaymentFakeComponent implements PaymentFakeComponent {
  private final DaggerPaymentFakeComponent paymentFakeComponent = this;

  private DaggerPaymentFakeComponent() {


  }

  public static Builder builder() {
    return new Builder();
  }

  public static PaymentFakeComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(PaymentFakeBaseTest paymentFakeBaseTest) {
  }

  public static final class Builder {
    private Builder() {
    }

    @SuppressWarnings("unused")
    @Deprecated
    public Builder paymentFakeModule(PaymentFakeModule paymentFakeModule) {
      // A null module fails here with a NullPointerException; a non-null one is not stored, and
      // build() does not read it.
      Preconditions.checkNotNull(paymentFakeModule);
      return this;
    }

    public PaymentFakeComponent build() {
      return new DaggerPaymentFakeComponent();
    }
  }
}
