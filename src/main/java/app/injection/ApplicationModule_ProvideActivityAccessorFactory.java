/*
 * Dagger factory for ActivityAccessor: get delegates to the module's provider method through the
 * static helper, which throws NullPointerException if that method returns null. Each get makes a
 * new ActivityAccessor; the component, not this factory, applies the caching for the @Singleton
 * scope.
 */
package app.injection;

import app.ActivityAccessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideActivityAccessorFactory implements Factory<ActivityAccessor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideActivityAccessorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ActivityAccessor get() {
    return provideActivityAccessor(module);
  }

  public static ApplicationModule_ProvideActivityAccessorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideActivityAccessorFactory(module);
  }

  public static ActivityAccessor provideActivityAccessor(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityAccessor());
  }
}
