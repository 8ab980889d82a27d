/*
 * Builds the DeeplinkManager binding. Six providers, for activity accessor, analytics, context,
 * customer configuration, tracking manager and vehicle controller, are stored as fields. On each
 * get they are read in that order and passed with the module to provideDeeplinkManager. That
 * method calls the module and null-checks the result. Whether the manager is shared or new per
 * call depends only on the module and the graph, as nothing here caches it.
 */
package app.injection;

import android.content.Context;

import app.ActivityAccessor;
import app.controller.vehicle.VehicleController;
import app.global.DeeplinkManager;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's DeeplinkManager binding; get() reads its providers each time.
 */
public final class ApplicationModule_ProvideDeeplinkManagerFactory implements Factory<DeeplinkManager> {
  /**
   * The module instance whose provideDeeplinkManager builds the manager.
   */
  private final ApplicationModule module;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<Context> contextProvider;

  /**
   * The customer configuration comes through its own provider, which in the graph may be
   * ApplicationModule_ProvideCustomerConfigurationFactory.
   */
  private final Provider<CustomerConfiguration> customerConfigurationProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  /**
   * Only stores the module and providers; no dependency is created until get.
   */
  public ApplicationModule_ProvideDeeplinkManagerFactory(ApplicationModule module, Provider<ActivityAccessor> activityAccessorProvider, Provider<AnalyticsWrapper> analyticsProvider, Provider<Context> contextProvider, Provider<CustomerConfiguration> customerConfigurationProvider, Provider<TrackingManager> trackingManagerProvider, Provider<VehicleController> vehicleControllerProvider) {
    this.module = module;
    this.activityAccessorProvider = activityAccessorProvider;
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
    this.customerConfigurationProvider = customerConfigurationProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
  }

  @Override
  public DeeplinkManager get() {
    // All six providers are read before the module method runs, so a failing provider stops the
    // build before the module is called.
    return provideDeeplinkManager(module, activityAccessorProvider.get(), analyticsProvider.get(), contextProvider.get(), customerConfigurationProvider.get(), trackingManagerProvider.get(), vehicleControllerProvider.get());
  }

  public static ApplicationModule_ProvideDeeplinkManagerFactory create(ApplicationModule module, Provider<ActivityAccessor> activityAccessorProvider, Provider<AnalyticsWrapper> analyticsProvider, Provider<Context> contextProvider, Provider<CustomerConfiguration> customerConfigurationProvider, Provider<TrackingManager> trackingManagerProvider, Provider<VehicleController> vehicleControllerProvider) {
    // Static factory with the same parameter order as the constructor, used when Dagger wires the
    // graph.
    return new ApplicationModule_ProvideDeeplinkManagerFactory(module, activityAccessorProvider, analyticsProvider, contextProvider, customerConfigurationProvider, trackingManagerProvider, vehicleControllerProvider);
  }

  public static DeeplinkManager provideDeeplinkManager(ApplicationModule instance, ActivityAccessor activityAccessor, AnalyticsWrapper analytics, Context context, CustomerConfiguration customerConfiguration, TrackingManager trackingManager, VehicleController vehicleController) {
    // The argument order must match the module method's parameters; a null manager from the module
    // throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDeeplinkManager(activityAccessor, analytics, context, customerConfiguration, trackingManager, vehicleController));
  }
}
