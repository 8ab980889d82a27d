/*
 * Sets MapMarkerContainerHexGrid's single injectable field, its Context, from one Dagger provider.
 */
package app.map;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapMarkerContainerHexGrid_MembersInjector implements MembersInjector<MapMarkerContainerHexGrid> {

    private final Provider<Context> contextProvider;

    public MapMarkerContainerHexGrid_MembersInjector(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MembersInjector<MapMarkerContainerHexGrid> create(Provider<Context> contextProvider) {
        return new MapMarkerContainerHexGrid_MembersInjector(contextProvider);
    }

    @Override
    public void injectMembers(MapMarkerContainerHexGrid instance) {
        injectContext(instance, contextProvider.get());
    }

    /**
     * The container reads this context in its constructor right after injection to compute cell
     * sizes, so it must be set first.
     */
    public static void injectContext(MapMarkerContainerHexGrid instance, Context context) {
        instance.context = context;
    }
}
