/*
 * Fills the five injected fields of a MapMarkerCar. Three fields declared on MapMarker are set
 * through MapMarker_MembersInjector's static setters, and the two declared on MapMarkerCar through
 * this class's own setters. Each injectMembers call fetches fresh values from the providers,
 * base-class fields first.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;
import app.api.ApiAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapMarkerCar_MembersInjector implements MembersInjector<MapMarkerCar> {
  private final Provider<MapMarkerGraphicProvider> graphicProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ApiAdapter> apiProvider;

  public MapMarkerCar_MembersInjector(Provider<MapMarkerGraphicProvider> graphicProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider,
      Provider<EventBus> busProvider, Provider<ApiAdapter> apiProvider) {
    this.graphicProvider = graphicProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MapMarkerCar> create(
      Provider<MapMarkerGraphicProvider> graphicProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider,
      Provider<EventBus> busProvider, Provider<ApiAdapter> apiProvider) {
    return new MapMarkerCar_MembersInjector(graphicProvider, activityAccessorProvider, contextProvider, busProvider, apiProvider);
  }

  @Override
  public void injectMembers(MapMarkerCar instance) {
    // Base fields go through MapMarker_MembersInjector because they are declared on MapMarker.
    // Each setter writes a separate field, so their relative order does not matter.
    MapMarker_MembersInjector.injectGraphicProvider(instance, graphicProvider.get());
    MapMarker_MembersInjector.injectActivityAccessor(instance, activityAccessorProvider.get());
    MapMarker_MembersInjector.injectContext(instance, contextProvider.get());
    injectBus(instance, busProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Plain assignments with no null check. They reach the protected fields because this class is in
   * the same package as MapMarkerCar.
   */
  public static void injectBus(MapMarkerCar instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectApi(MapMarkerCar instance, ApiAdapter api) {
    instance.api = api;
  }
}
