/*
 * Supplies the binding typed CurrentUserViewModel; the module method behind it is
 * provideUserReservationViewModel. Each get() calls that method afresh through the static helper,
 * with no instance kept here.
 */
package app.injection;

import app.global.CurrentUserViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's CurrentUserViewModel binding.
 */
public final class ApplicationModule_ProvideUserReservationViewModelFactory implements Factory<CurrentUserViewModel> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUserReservationViewModelFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CurrentUserViewModel get() {
    return provideUserReservationViewModel(module);
  }

  public static ApplicationModule_ProvideUserReservationViewModelFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideUserReservationViewModelFactory(module);
  }

  /**
   * A null from the module throws in checkNotNullFromProvides rather than being injected.
   */
  public static CurrentUserViewModel provideUserReservationViewModel(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserReservationViewModel());
  }
}
