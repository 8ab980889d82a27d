/*
 * Dagger members injector for MapPathController. It holds providers for the event bus, context,
 * API adapter and directions API. injectMembers takes one value from each, in that order, and
 * assigns it to the matching field of the controller. The static inject methods set a single field
 * each, without going through the providers.
 */
package app.map;

import android.content.Context;

import app.api.ApiAdapter;

import com.sysarel.directionsapi.api.DirectionsAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapPathController_MembersInjector implements MembersInjector<MapPathController> {
  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ApiAdapter> apiAdapterProvider;

  private final Provider<DirectionsAPI> directionsAPIProvider;

  public MapPathController_MembersInjector(Provider<EventBus> busProvider,
      Provider<Context> contextProvider, Provider<ApiAdapter> apiAdapterProvider,
      Provider<DirectionsAPI> directionsAPIProvider) {
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.apiAdapterProvider = apiAdapterProvider;
    this.directionsAPIProvider = directionsAPIProvider;
  }

  public static MembersInjector<MapPathController> create(Provider<EventBus> busProvider,
      Provider<Context> contextProvider, Provider<ApiAdapter> apiAdapterProvider,
      Provider<DirectionsAPI> directionsAPIProvider) {
    return new MapPathController_MembersInjector(busProvider, contextProvider, apiAdapterProvider, directionsAPIProvider);
  }

  @Override
  public void injectMembers(MapPathController instance) {
    // Each get() asks its provider again, so whether the controller shares an instance with other
    // objects depends on how that binding is scoped.
    injectBus(instance, busProvider.get());
    injectContext(instance, contextProvider.get());
    injectApiAdapter(instance, apiAdapterProvider.get());
    injectDirectionsAPI(instance, directionsAPIProvider.get());
  }

  /**
   * These setters can write the controller's protected fields because this class lives in the same
   * package, app.map.
   */
  public static void injectBus(MapPathController instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectContext(MapPathController instance, Context context) {
    instance.context = context;
  }

  public static void injectApiAdapter(MapPathController instance, ApiAdapter apiAdapter) {
    instance.apiAdapter = apiAdapter;
  }

  public static void injectDirectionsAPI(MapPathController instance,
      DirectionsAPI directionsAPI) {
    instance.directionsAPI = directionsAPI;
  }
}
