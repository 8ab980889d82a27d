/*
 * Dagger factory for BottomSheetManager with no dependencies: create wraps the module, get calls
 * the static helper, and the helper calls provideBottomSheetManager and throws
 * NullPointerException on null. Scoping to one instance happens in the component.
 */
package app.injection;

import app.bottomsheet.BottomSheetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBottomSheetManagerFactory implements Factory<BottomSheetManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBottomSheetManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public BottomSheetManager get() {
    return provideBottomSheetManager(module);
  }

  public static ApplicationModule_ProvideBottomSheetManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBottomSheetManagerFactory(module);
  }

  public static BottomSheetManager provideBottomSheetManager(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBottomSheetManager());
  }
}
