/*
 * Supplies the Application held by a SharedPreferencesModule. Nothing here caches the result, so
 * each get() calls provideApplication again. The static method lets callers that already hold the
 * module skip creating a factory.
 */
package com.sysarel.businesscomponents.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesModule_ProvideApplicationFactory implements Factory<Application> {
  private final SharedPreferencesModule module;

  public SharedPreferencesModule_ProvideApplicationFactory(SharedPreferencesModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static SharedPreferencesModule_ProvideApplicationFactory create(SharedPreferencesModule module) {
    return new SharedPreferencesModule_ProvideApplicationFactory(module);
  }

  public static Application provideApplication(SharedPreferencesModule instance) {
    // checkNotNullFromProvides throws as soon as the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
