/*
 * Returns the module's FleetFormat: each get() goes through the static provideFleetFormat, which
 * calls the module again every time, so sharing depends on the module's method.
 */
package app.injection;

import com.sysarel.businesscomponents.util.FleetFormat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's FleetFormat binding.
 */
public final class ApplicationModule_ProvideFleetFormatFactory implements Factory<FleetFormat> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFleetFormatFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FleetFormat get() {
    return provideFleetFormat(module);
  }

  public static ApplicationModule_ProvideFleetFormatFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFleetFormatFactory(module);
  }

  /**
   * checkNotNullFromProvides turns a null module result into an exception at injection time.
   */
  public static FleetFormat provideFleetFormat(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFleetFormat());
  }
}
