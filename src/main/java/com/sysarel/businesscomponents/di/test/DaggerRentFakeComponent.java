/*
 * Component for RentFakeBaseTest that holds no providers and keeps no state; its builder accepts a
 * RentFakeModule only to null-check it.
 */
package com.sysarel.businesscomponents.di.test;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerRentFakeComponent implements RentFakeComponent {
  private final DaggerRentFakeComponent rentFakeComponent = this;

  private DaggerRentFakeComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static RentFakeComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(RentFakeBaseTest target) {}

  public static final class Builder {
    private Builder() {}

    @Deprecated
    public Builder rentFakeModule(RentFakeModule rentFakeModule) {
      Preconditions.checkNotNull(rentFakeModule);
      return this;
    }

    public RentFakeComponent build() {
      return new DaggerRentFakeComponent();
    }
  }
}
