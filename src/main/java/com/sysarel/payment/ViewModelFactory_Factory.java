/*
 * Supplies ViewModelFactory objects for the payment package from an injected map of ViewModel
 * classes to ViewModel providers. The factory holds only a provider of that map. get() resolves
 * the map and passes it to newInstance, which calls the ViewModelFactory constructor, and create()
 * is a static equivalent of the constructor.
 */
package com.sysarel.payment;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ViewModelFactory}
 */
public final class ViewModelFactory_Factory<T> implements Factory<ViewModelFactory<T>> {

  /**
   * Only the map provider is stored here; the individual ViewModel providers inside the map are
   * not called by this class.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public ViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public ViewModelFactory<T> get() {
    return newInstance(viewModelsProvider.get());
  }

  public static <T> ViewModelFactory_Factory<T> create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new ViewModelFactory_Factory<T>(viewModelsProvider);
  }

  public static <T> ViewModelFactory<T> newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new ViewModelFactory<T>(viewModels);
  }
}
