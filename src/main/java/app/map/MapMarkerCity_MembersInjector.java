/*
 * Fills the injectable fields of a MapMarkerCity from four Dagger providers. Three values are
 * handed to MapMarker_MembersInjector's static helpers and the fourth, the event bus, is written
 * by injectBus here. Each provider's get() is called once per injectMembers call, not when the
 * injector is built.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapMarkerCity_MembersInjector implements MembersInjector<MapMarkerCity> {

    private final Provider<MapMarkerGraphicProvider> graphicProvider;

    private final Provider<ActivityAccessor> activityAccessorProvider;

    private final Provider<Context> contextProvider;

    private final Provider<EventBus> busProvider;

    public MapMarkerCity_MembersInjector(Provider<MapMarkerGraphicProvider> graphicProvider, Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider, Provider<EventBus> busProvider) {
        this.graphicProvider = graphicProvider;
        this.activityAccessorProvider = activityAccessorProvider;
        this.contextProvider = contextProvider;
        this.busProvider = busProvider;
    }

    public static MembersInjector<MapMarkerCity> create(Provider<MapMarkerGraphicProvider> graphicProvider, Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider, Provider<EventBus> busProvider) {
        return new MapMarkerCity_MembersInjector(graphicProvider, activityAccessorProvider, contextProvider, busProvider);
    }

    @Override
    public void injectMembers(MapMarkerCity instance) {
        // Values are fetched when injection runs, so whatever scoping the providers apply decides
        // whether markers share the same instances.
        MapMarker_MembersInjector.injectGraphicProvider(instance, graphicProvider.get());
        MapMarker_MembersInjector.injectActivityAccessor(instance, activityAccessorProvider.get());
        MapMarker_MembersInjector.injectContext(instance, contextProvider.get());
        injectBus(instance, busProvider.get());
    }

    /**
     * Writes the field directly with no null check; this compiles only because bus is reachable
     * from package app.map.
     */
    public static void injectBus(MapMarkerCity instance, EventBus bus) {
        instance.bus = bus;
    }
}
