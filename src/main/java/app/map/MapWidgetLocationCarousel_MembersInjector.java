/*
 * Dagger members injector for MapWidgetLocationCarousel. It keeps providers for the location data
 * provider and the event bus, and injectMembers assigns one value from each to the carousel's
 * matching fields, location data first, then the bus.
 */
package app.map;

import app.global.LocationDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapWidgetLocationCarousel_MembersInjector implements MembersInjector<MapWidgetLocationCarousel> {
  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<EventBus> busProvider;

  public MapWidgetLocationCarousel_MembersInjector(
      Provider<LocationDataProvider> locationDataProvider, Provider<EventBus> busProvider) {
    this.locationDataProvider = locationDataProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MapWidgetLocationCarousel> create(
      Provider<LocationDataProvider> locationDataProvider, Provider<EventBus> busProvider) {
    return new MapWidgetLocationCarousel_MembersInjector(locationDataProvider, busProvider);
  }

  @Override
  public void injectMembers(MapWidgetLocationCarousel instance) {
    // Each get() asks its provider again, so whether an instance is shared depends on how the
    // binding is scoped.
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectLocationDataProvider(MapWidgetLocationCarousel instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectBus(MapWidgetLocationCarousel instance, EventBus bus) {
    instance.bus = bus;
  }
}
