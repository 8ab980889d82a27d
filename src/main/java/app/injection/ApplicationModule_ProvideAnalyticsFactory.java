/*
 * Dagger factory for AnalyticsWrapper that holds a Provider for its UserDataProvider dependency
 * rather than the instance itself. Each get first resolves that provider and then calls the
 * module's provideAnalytics, and a null result is rejected with a NullPointerException.
 */
package app.injection;

import app.global.UserDataProvider;
import app.tracking.AnalyticsWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAnalyticsFactory implements Factory<AnalyticsWrapper> {
  private final ApplicationModule module;

  private final Provider<UserDataProvider> userDataProvider;

  public ApplicationModule_ProvideAnalyticsFactory(ApplicationModule module,
      Provider<UserDataProvider> userDataProvider) {
    this.module = module;
    this.userDataProvider = userDataProvider;
  }

  @Override
  public AnalyticsWrapper get() {
    // Because the dependency is resolved at get time, the UserDataProvider binding is looked up
    // only when an AnalyticsWrapper is actually requested.
    return provideAnalytics(module, userDataProvider.get());
  }

  public static ApplicationModule_ProvideAnalyticsFactory create(ApplicationModule module,
      Provider<UserDataProvider> userDataProvider) {
    return new ApplicationModule_ProvideAnalyticsFactory(module, userDataProvider);
  }

  public static AnalyticsWrapper provideAnalytics(ApplicationModule instance,
      UserDataProvider userProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(userProvider));
  }
}
