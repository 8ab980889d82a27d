/*
 * Builds CountryPickerViewModel without dependencies. create always returns the single factory
 * held by the lazily loaded holder class, and get makes a new view model each call.
 */
package com.sysarel.businesscomponents.countrypicker;

import dagger.internal.Factory;

public final class CountryPickerViewModel_Factory implements Factory<CountryPickerViewModel> {
  @Override
  public CountryPickerViewModel get() {
    return newInstance();
  }

  public static CountryPickerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CountryPickerViewModel newInstance() {
    return new CountryPickerViewModel();
  }

  private static final class InstanceHolder {
    private static final CountryPickerViewModel_Factory INSTANCE = new CountryPickerViewModel_Factory();
  }
}
