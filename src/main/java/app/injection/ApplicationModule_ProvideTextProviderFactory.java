/*
 * Supplies the TextProvider: each get() runs the static provideTextProvider, which asks the held
 * module again, with no cached copy here.
 */
package app.injection;

import app.global.TextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's TextProvider binding.
 */
public final class ApplicationModule_ProvideTextProviderFactory implements Factory<TextProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTextProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TextProvider get() {
    return provideTextProvider(module);
  }

  public static ApplicationModule_ProvideTextProviderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideTextProviderFactory(module);
  }

  /**
   * checkNotNullFromProvides throws on a null module result rather than injecting it.
   */
  public static TextProvider provideTextProvider(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTextProvider());
  }
}
