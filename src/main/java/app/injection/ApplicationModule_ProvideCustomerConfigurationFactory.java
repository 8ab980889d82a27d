/*
 * Builds the CustomerConfiguration binding from the module, a FleetAPI and a Context. get reads
 * both providers and passes the values to provideCustomerConfiguration, which null-checks the
 * module's result.
 */
package app.injection;

import android.content.Context;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's CustomerConfiguration binding; get() reads its providers each time.
 */
public final class ApplicationModule_ProvideCustomerConfigurationFactory implements Factory<CustomerConfiguration> {
  private final ApplicationModule module;

  private final Provider<FleetAPI> fleetAPIProvider;

  private final Provider<Context> contextProvider;

  /**
   * The providers are stored unread, so building the factory creates neither a FleetAPI nor a
   * Context.
   */
  public ApplicationModule_ProvideCustomerConfigurationFactory(ApplicationModule module, Provider<FleetAPI> fleetAPIProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.fleetAPIProvider = fleetAPIProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerConfiguration get() {
    // The FleetAPI provider is read before the Context provider, in the order of the module
    // method's parameters.
    return provideCustomerConfiguration(module, fleetAPIProvider.get(), contextProvider.get());
  }

  public static ApplicationModule_ProvideCustomerConfigurationFactory create(ApplicationModule module, Provider<FleetAPI> fleetAPIProvider, Provider<Context> contextProvider) {
    // Same parameters as the constructor; Dagger uses this to wire the factory into the graph.
    return new ApplicationModule_ProvideCustomerConfigurationFactory(module, fleetAPIProvider, contextProvider);
  }

  public static CustomerConfiguration provideCustomerConfiguration(ApplicationModule instance, FleetAPI fleetAPI, Context context) {
    // A null result from the module throws NullPointerException here and does not become the
    // binding.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerConfiguration(fleetAPI, context));
  }
}
