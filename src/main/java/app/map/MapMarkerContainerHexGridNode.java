/*
 * Holds one grid cell's markers, filled by the hex grid container, and turns them into a single
 * display marker: the marker itself when there is one, a MapMarkerCluster when there are several.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public class MapMarkerContainerHexGridNode {
    private ArrayList<MapMarker> items;
    private MapMarkerContainerHexGrid.MapMarkerGridPosition gridPosition;

    /**
     * The grid clears this whenever the node accepts a marker.
     */
    public boolean forceSnapLocation;

    public MapMarkerContainerHexGridNode(MapMarkerContainerHexGrid.MapMarkerGridPosition gridPosition) {
        this.items = new ArrayList<>();
        this.gridPosition = gridPosition;
    }

    public List<MapMarker> getMarkersToCluster() {
        return this.items;
    }

    public MapMarkerContainerHexGrid.MapMarkerGridPosition getGridPosition() {
        return this.gridPosition;
    }

    public void add(MapMarker item) {
        this.items.add(item);
    }

    public MapMarker getRepresentativeMarker(GoogleMap map) {
        MapMarker mapMarker;
        int itemsSize = this.items.size();

        if(itemsSize == 0) {
            return null;
        } else if(itemsSize == 1) {
            mapMarker = this.items.get(0);
        }
        else {
            mapMarker = this.createClusterMarker(this.items);
        }

        if(mapMarker == null) {
            return null;
        }

        // Any position override on the chosen marker is cleared before it is displayed.
        mapMarker.resetPositionOverride();

        return mapMarker;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isEmpty() {
        return this.items.size() == 0;
    }

    private MapMarkerCluster createClusterMarker(List<MapMarker> zoomedInChildList) {
        if(null == zoomedInChildList || 0 == zoomedInChildList.size()) {
            return null;
        }
        // The cluster receives the node's own list, not a copy, so markers added to the node later
        // also appear in the cluster.
        return new MapMarkerCluster(this.items);
    }

    /**
     * Throws on an empty node; the grid calls it only after isEmpty returned false.
     */
    public MapMarker getMarkerSample() throws IndexOutOfBoundsException {
        return items.get(0);
    }
}
