/*
 * Wraps RentFakeModule.provideViewModelFactory in a Factory, so the module's ViewModelFactory for
 * RentAddOnOptionListViewModel can be requested through the standard get() call.
 */
package com.sysarel.businesscomponents.di.test;

import com.sysarel.businesscomponents.rent.RentAddOnOptionListViewModel;
import com.sysarel.businesscomponents.util.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RentFakeModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelFactory<RentAddOnOptionListViewModel>> {
  private final RentFakeModule module;

  public RentFakeModule_ProvideViewModelFactoryFactory(RentFakeModule module) {
    this.module = module;
  }

  @Override
  public ViewModelFactory<RentAddOnOptionListViewModel> get() {
    return provideViewModelFactory(module);
  }

  public static RentFakeModule_ProvideViewModelFactoryFactory create(RentFakeModule module) {
    return new RentFakeModule_ProvideViewModelFactoryFactory(module);
  }

  /**
   * Calls the module on every request without caching; a null return throws NullPointerException
   * instead of reaching the caller.
   */
  public static ViewModelFactory<RentAddOnOptionListViewModel> provideViewModelFactory(
      RentFakeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory());
  }
}
