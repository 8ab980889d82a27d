/*
 * Dagger factory that binds ApiAdapter by calling the module's provider, which yields an
 * ApiAdapterFleetbird. The static helper rejects a null result with NullPointerException and does
 * no caching itself.
 */
package app.injection;

import app.api.ApiAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApiAdapterFactory implements Factory<ApiAdapter> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApiAdapterFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApiAdapter get() {
    return provideApiAdapter(module);
  }

  public static ApplicationModule_ProvideApiAdapterFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApiAdapterFactory(module);
  }

  public static ApiAdapter provideApiAdapter(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiAdapter());
  }
}
