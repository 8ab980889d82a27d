/*
 * Fills the four injected fields of a MapMarkerController from providers. A component obtains it
 * through create or the constructor and calls injectMembers. That method takes one value from each
 * provider per call and assigns it straight to the protected field. Each static inject method sets
 * a single field and can also be called on its own. Writing the fields directly, without setters,
 * works only because the fields are protected and this class is in the same package.
 */
package app.map;

import android.content.Context;

import app.global.LocationDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapMarkerController_MembersInjector implements MembersInjector<MapMarkerController> {
  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<MapMarkerGraphicProvider> markerGraphicProvider;

  public MapMarkerController_MembersInjector(
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<MapMarkerGraphicProvider> markerGraphicProvider) {
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.locationDataProvider = locationDataProvider;
    this.markerGraphicProvider = markerGraphicProvider;
  }

  public static MembersInjector<MapMarkerController> create(
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<MapMarkerGraphicProvider> markerGraphicProvider) {
    return new MapMarkerController_MembersInjector(busProvider, contextProvider, locationDataProvider, markerGraphicProvider);
  }

  @Override
  public void injectMembers(MapMarkerController instance) {
    // get() is called anew on every injection; whether the same instance comes back is up to each
    // provider.
    injectBus(instance, busProvider.get());
    injectContext(instance, contextProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectMarkerGraphicProvider(instance, markerGraphicProvider.get());
  }

  public static void injectBus(MapMarkerController instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectContext(MapMarkerController instance, Context context) {
    instance.context = context;
  }

  public static void injectLocationDataProvider(MapMarkerController instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectMarkerGraphicProvider(MapMarkerController instance,
      MapMarkerGraphicProvider markerGraphicProvider) {
    instance.markerGraphicProvider = markerGraphicProvider;
  }
}
