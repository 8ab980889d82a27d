/*
 * Fills a MapMarkerCluster's injectable fields from seven Dagger providers. The first three values
 * go through MapMarker_MembersInjector's helpers; bus, context, activityAccessor and remoteConfig
 * are written by the static setters here. Context and ActivityAccessor are each requested twice,
 * once for MapMarker_MembersInjector and once for the same-named fields MapMarkerCluster declares
 * itself.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapMarkerCluster_MembersInjector implements MembersInjector<MapMarkerCluster> {

    private final Provider<MapMarkerGraphicProvider> graphicProvider;

    private final Provider<ActivityAccessor> activityAccessorProvider;

    private final Provider<Context> contextProvider;

    private final Provider<EventBus> busProvider;

    /**
     * Feeds MapMarkerCluster's own context field, not the one set through
     * MapMarker_MembersInjector.
     */
    private final Provider<Context> contextProvider2;

    /**
     * Feeds MapMarkerCluster's own activityAccessor field, which receiveClick uses to find the
     * current activity.
     */
    private final Provider<ActivityAccessor> activityAccessorProvider2;

    private final Provider<CustomerConfiguration> remoteConfigProvider;

    public MapMarkerCluster_MembersInjector(Provider<MapMarkerGraphicProvider> graphicProvider, Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider, Provider<EventBus> busProvider, Provider<Context> contextProvider2, Provider<ActivityAccessor> activityAccessorProvider2, Provider<CustomerConfiguration> remoteConfigProvider) {
        this.graphicProvider = graphicProvider;
        this.activityAccessorProvider = activityAccessorProvider;
        this.contextProvider = contextProvider;
        this.busProvider = busProvider;
        this.contextProvider2 = contextProvider2;
        this.activityAccessorProvider2 = activityAccessorProvider2;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    public static MembersInjector<MapMarkerCluster> create(Provider<MapMarkerGraphicProvider> graphicProvider, Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider, Provider<EventBus> busProvider, Provider<Context> contextProvider2, Provider<ActivityAccessor> activityAccessorProvider2, Provider<CustomerConfiguration> remoteConfigProvider) {
        return new MapMarkerCluster_MembersInjector(graphicProvider, activityAccessorProvider, contextProvider, busProvider, contextProvider2, activityAccessorProvider2, remoteConfigProvider);
    }

    @Override
    public void injectMembers(MapMarkerCluster instance) {
        // Superclass-level injections run first, then the cluster's own fields. Each get() runs
        // separately, so whether the two Context or ActivityAccessor values are the same object
        // depends on the providers' scoping.
        MapMarker_MembersInjector.injectGraphicProvider(instance, graphicProvider.get());
        MapMarker_MembersInjector.injectActivityAccessor(instance, activityAccessorProvider.get());
        MapMarker_MembersInjector.injectContext(instance, contextProvider.get());
        injectBus(instance, busProvider.get());
        injectContext(instance, contextProvider2.get());
        injectActivityAccessor(instance, activityAccessorProvider2.get());
        injectRemoteConfig(instance, remoteConfigProvider.get());
    }

    /**
     * Each static setter writes one field directly with no null check; this works because the
     * fields are protected and this class is in the same package.
     */
    public static void injectBus(MapMarkerCluster instance, EventBus bus) {
        instance.bus = bus;
    }

    public static void injectContext(MapMarkerCluster instance, Context context) {
        instance.context = context;
    }

    public static void injectActivityAccessor(MapMarkerCluster instance, ActivityAccessor activityAccessor) {
        instance.activityAccessor = activityAccessor;
    }

    /**
     * Must be set before getMarkerGraphicBuilder runs, since that method reads the map settings
     * from it.
     */
    public static void injectRemoteConfig(MapMarkerCluster instance, CustomerConfiguration remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }
}
