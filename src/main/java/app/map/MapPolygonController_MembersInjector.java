/*
 * Dagger members injector for MapPolygonController. It keeps providers for the context, location
 * data provider, CalreNorManager and ActivityAccessor. injectMembers takes one value from each, in
 * that order, and assigns it to the matching protected field of the controller.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;
import app.global.LocationDataProvider;
import app.calrenor.CalreNorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapPolygonController_MembersInjector implements MembersInjector<MapPolygonController> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<CalreNorManager> calreNorManagerProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  public MapPolygonController_MembersInjector(Provider<Context> contextProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<CalreNorManager> calreNorManagerProvider,
      Provider<ActivityAccessor> activityAccessorProvider) {
    this.contextProvider = contextProvider;
    this.locationProvider = locationProvider;
    this.calreNorManagerProvider = calreNorManagerProvider;
    this.activityAccessorProvider = activityAccessorProvider;
  }

  public static MembersInjector<MapPolygonController> create(Provider<Context> contextProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<CalreNorManager> calreNorManagerProvider,
      Provider<ActivityAccessor> activityAccessorProvider) {
    return new MapPolygonController_MembersInjector(contextProvider, locationProvider, calreNorManagerProvider, activityAccessorProvider);
  }

  /**
   * Each field receives whatever its provider returns at this moment; nothing here checks for
   * null, so a null from a provider leaves that field null.
   */
  @Override
  public void injectMembers(MapPolygonController instance) {
    injectContext(instance, contextProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectCalreNorManager(instance, calreNorManagerProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
  }

  /**
   * The static setters fill one field at a time and reach the protected fields because this class
   * shares the package app.map.
   */
  public static void injectContext(MapPolygonController instance, Context context) {
    instance.context = context;
  }

  public static void injectLocationProvider(MapPolygonController instance,
      LocationDataProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectCalreNorManager(MapPolygonController instance,
      CalreNorManager calreNorManager) {
    instance.calreNorManager = calreNorManager;
  }

  public static void injectActivityAccessor(MapPolygonController instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }
}
