/*
 * Supplies the UserDataProvider: every get() goes through the static provideUserDataProvider,
 * which asks the held module again; this class caches nothing.
 */
package app.injection;

import app.global.UserDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's UserDataProvider binding.
 */
public final class ApplicationModule_ProvideUserDataProviderFactory implements Factory<UserDataProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUserDataProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UserDataProvider get() {
    return provideUserDataProvider(module);
  }

  public static ApplicationModule_ProvideUserDataProviderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideUserDataProviderFactory(module);
  }

  /**
   * Throws via checkNotNullFromProvides when the module returns null, so injected fields are never
   * null.
   */
  public static UserDataProvider provideUserDataProvider(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserDataProvider());
  }
}
