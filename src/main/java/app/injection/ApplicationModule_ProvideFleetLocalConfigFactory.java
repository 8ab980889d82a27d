/*
 * Creates a FleetLocalConfig that needs a Context. get() resolves contextProvider first, then
 * hands the Context and the held module to the static method, which calls the module and refuses a
 * null result.
 */
package app.injection;

import android.content.Context;

import app.common.FleetLocalConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's FleetLocalConfig binding; get() reads its providers each time.
 */
public final class ApplicationModule_ProvideFleetLocalConfigFactory implements Factory<FleetLocalConfig> {
  private final ApplicationModule module;

  /**
   * Read lazily in get(), so the Context is fetched per request rather than once at construction.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFleetLocalConfigFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FleetLocalConfig get() {
    return provideFleetLocalConfig(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideFleetLocalConfigFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFleetLocalConfigFactory(module, contextProvider);
  }

  /**
   * Usable directly with an existing Context; throws if the module's provideFleetLocalConfig
   * returns null.
   */
  public static FleetLocalConfig provideFleetLocalConfig(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFleetLocalConfig(context));
  }
}
