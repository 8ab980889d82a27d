/*
 * Supplies SharedPreferences to Dagger by calling the module's provideSharedPreferences on every
 * get; this factory keeps no copy of the result.
 */
package com.sysarel.businesscomponents.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  public SharedPreferencesModule_ProvideSharedPreferencesFactory(SharedPreferencesModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static SharedPreferencesModule_ProvideSharedPreferencesFactory create(SharedPreferencesModule module) {
    return new SharedPreferencesModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(SharedPreferencesModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null fails here at injection time rather than later in the code that uses it.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences());
  }
}
