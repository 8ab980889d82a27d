/*
 * Assembles a ReservationDataProvider from four dependencies. get() resolves all four providers in
 * argument order (context, apiAdapter, eventBus, prefs), then passes them with the held module to
 * the static method, which calls the module and rejects null. No instance is kept here, so each
 * get() triggers a new module call.
 */
package app.injection;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiAdapter;
import app.global.ReservationDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger factory for the module's ReservationDataProvider binding; get() reads its providers each time.
 */
public final class ApplicationModule_ProvideReservationDataProviderFactory implements Factory<ReservationDataProvider> {
  private final ApplicationModule module;

  /**
   * The four Provider fields are read only inside get(), so each dependency is resolved per
   * request rather than when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiAdapter> apiAdapterProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SharedPreferences> prefsProvider;

  /**
   * Parameter order must match create() and the static method's argument list; swapping two
   * same-typed arguments would not fail to compile here only because all four types differ.
   */
  public ApplicationModule_ProvideReservationDataProviderFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<ApiAdapter> apiAdapterProvider, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiAdapterProvider = apiAdapterProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ReservationDataProvider get() {
    // Java evaluates these arguments left to right, so contextProvider.get() runs first and
    // prefsProvider.get() last; an exception in one stops the rest and the module is not called.
    return provideReservationDataProvider(module, contextProvider.get(), apiAdapterProvider.get(), eventBusProvider.get(), prefsProvider.get());
  }

  public static ApplicationModule_ProvideReservationDataProviderFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<ApiAdapter> apiAdapterProvider, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> prefsProvider) {
    return new ApplicationModule_ProvideReservationDataProviderFactory(module, contextProvider, apiAdapterProvider, eventBusProvider, prefsProvider);
  }

  /**
   * Lets a caller with all four values in hand skip the Providers; throws if the module's
   * provideReservationDataProvider returns null.
   */
  public static ReservationDataProvider provideReservationDataProvider(ApplicationModule instance, Context context, ApiAdapter apiAdapter, EventBus eventBus, SharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(instance.provideReservationDataProvider(context, apiAdapter, eventBus, prefs));
  }
}
