package app.calrenor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the dashboard view's HUD message manager.
 */
public final class CalreNorDashboardView_MembersInjector implements MembersInjector<CalreNorDashboardView> {
  private final Provider<CalreNorManager> hudManagerProvider;

  public CalreNorDashboardView_MembersInjector(
      Provider<CalreNorManager> hudManagerProvider) {
    this.hudManagerProvider = hudManagerProvider;
  }

  public static MembersInjector<CalreNorDashboardView> create(
      Provider<CalreNorManager> hudManagerProvider) {
    return new CalreNorDashboardView_MembersInjector(hudManagerProvider);
  }

  @Override
  public void injectMembers(CalreNorDashboardView instance) {
    injectHudManager(instance, hudManagerProvider.get());
  }

  public static void injectHudManager(CalreNorDashboardView instance, CalreNorManager hudManager) {
    instance.hudManager = hudManager;
  }
}
