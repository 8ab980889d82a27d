/*
 * Supplies the nested TopBarView.TopbarAccessor type: each get() calls the static
 * provideTopbarAccessor, which asks the held module again, so any sharing of the accessor is the
 * module's doing.
 */
package app.injection;

import app.topbar.TopBarView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's TopBarView.TopbarAccessor binding.
 */
public final class ApplicationModule_ProvideTopbarAccessorFactory implements Factory<TopBarView.TopbarAccessor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTopbarAccessorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TopBarView.TopbarAccessor get() {
    return provideTopbarAccessor(module);
  }

  public static ApplicationModule_ProvideTopbarAccessorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideTopbarAccessorFactory(module);
  }

  /**
   * A null from the module throws in checkNotNullFromProvides instead of being injected.
   */
  public static TopBarView.TopbarAccessor provideTopbarAccessor(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTopbarAccessor());
  }
}
