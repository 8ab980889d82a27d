/*
 * Produces ViewModelFactory instances from a map that links each ViewModel class to a provider of
 * that ViewModel. get() reads the map from its provider and passes it to the ViewModelFactory
 * constructor through newInstance. newInstance does the same step directly when the caller already
 * holds the map.
 */
package com.sysarel.fleetapi.vm;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ViewModelFactory}
 */
public final class ViewModelFactory_Factory<T> implements Factory<ViewModelFactory<T>> {

  /**
   * The outer provider yields the whole class-to-provider map, so the map is fetched on every
   * get() rather than once at construction.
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
