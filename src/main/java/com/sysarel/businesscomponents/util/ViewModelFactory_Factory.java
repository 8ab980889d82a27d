/*
 * Supplies ViewModelFactory instances built from a map that links each ViewModel class to a
 * provider of that view model; get() fetches the map from viewModelsProvider and passes it to
 * newInstance, which calls the constructor.
 */
package com.sysarel.businesscomponents.util;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory_Factory<T> implements Factory<ViewModelFactory<T>> {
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
    // T is neither checked nor used here; it only fixes the type of the ViewModelFactory that
    // get() returns.
    return new ViewModelFactory_Factory<T>(viewModelsProvider);
  }

  public static <T> ViewModelFactory<T> newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    // Each get() yields a separate ViewModelFactory, though all may wrap the same map.
    return new ViewModelFactory<T>(viewModels);
  }
}
