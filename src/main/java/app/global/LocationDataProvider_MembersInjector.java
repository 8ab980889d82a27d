/*
 * Fills the five injected fields of LocationDataProvider from Providers, through one static setter
 * per field. injectMembers pulls a fresh value from each provider and assigns the fields in a
 * fixed order. The static setters can also be called on their own to set a single field. Direct
 * assignment works because the target fields are protected, which also grants access within the
 * same package.
 */
package app.global;

import android.content.Context;

import app.api.ApiAdapter;
import app.handler.LocationHandler;

import com.sysarel.businesscomponents.util.FleetFormat;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LocationDataProvider_MembersInjector implements MembersInjector<LocationDataProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<LocationHandler> locationHandlerProvider;

  private final Provider<FleetFormat> fleetFormatProvider;

  /**
   * Holds the providers only. No value is fetched until injectMembers runs.
   */
  public LocationDataProvider_MembersInjector(
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<LocationHandler> locationHandlerProvider,
      Provider<FleetFormat> fleetFormatProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
    this.locationHandlerProvider = locationHandlerProvider;
    this.fleetFormatProvider = fleetFormatProvider;
  }

  /**
   * Static factory matching the constructor, so callers can build the injector without naming the
   * concrete class.
   */
  public static MembersInjector<LocationDataProvider> create(
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<LocationHandler> locationHandlerProvider,
      Provider<FleetFormat> fleetFormatProvider) {
    return new LocationDataProvider_MembersInjector(
        contextProvider, busProvider, apiProvider, locationHandlerProvider, fleetFormatProvider);
  }

  @Override
  public void injectMembers(LocationDataProvider instance) {
    // Each provider's get() is called once per injection. Whether it returns a shared or new
    // instance depends on how that provider is bound.
    injectContext(instance, contextProvider.get());
    injectBus(instance, busProvider.get());
    injectApi(instance, apiProvider.get());
    injectLocationHandler(instance, locationHandlerProvider.get());
    injectFleetFormat(instance, fleetFormatProvider.get());
  }

  /**
   * Plain field assignments with no null check, so a null value is stored as is.
   */
  public static void injectContext(LocationDataProvider instance, Context context) {
    instance.context = context;
  }

  public static void injectBus(LocationDataProvider instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectApi(LocationDataProvider instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectLocationHandler(LocationDataProvider instance, LocationHandler locationHandler) {
    instance.locationHandler = locationHandler;
  }

  public static void injectFleetFormat(LocationDataProvider instance, FleetFormat fleetFormat) {
    instance.fleetFormat = fleetFormat;
  }
}
