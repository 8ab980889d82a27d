/*
 * Dagger members injector for MapMarker. It keeps one provider per injected field. injectMembers
 * takes a value from each provider and writes it into the marker's graphicProvider,
 * activityAccessor and context fields, in that order. The static inject methods each set one field
 * directly, so a caller can fill a single field without going through the providers.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapMarker_MembersInjector implements MembersInjector<MapMarker> {
  private final Provider<MapMarkerGraphicProvider> graphicProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<Context> contextProvider;

  public MapMarker_MembersInjector(Provider<MapMarkerGraphicProvider> graphicProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider) {
    this.graphicProvider = graphicProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MapMarker> create(
      Provider<MapMarkerGraphicProvider> graphicProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider) {
    return new MapMarker_MembersInjector(graphicProvider, activityAccessorProvider, contextProvider);
  }

  @Override
  public void injectMembers(MapMarker instance) {
    // Each get() asks its provider anew, so whether the marker receives a shared or a fresh
    // instance depends on how that binding is scoped in the component.
    injectGraphicProvider(instance, graphicProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectGraphicProvider(MapMarker instance,
      MapMarkerGraphicProvider graphicProvider) {
    instance.graphicProvider = graphicProvider;
  }

  public static void injectActivityAccessor(MapMarker instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectContext(MapMarker instance, Context context) {
    instance.context = context;
  }
}
