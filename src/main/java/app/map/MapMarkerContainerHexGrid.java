/*
 * Groups markers into hexagonal screen cells. Each marker's screen position maps to a cell of a
 * grid whose odd rows are offset by half a cell. If that cell holds a marker that is not similar,
 * a spiral walk over neighbouring cells looks for an empty or compatible one. Cells live in a
 * SparseArray keyed by an integer packing of their coordinates, and each yields one display
 * marker, single or clustered. The grid origin is the screen point of the first marker ever added
 * and is kept for the container's lifetime.
 */
package app.map;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import app.R;
import app.injection.ApplicationModule;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapMarkerContainerHexGrid extends MapMarkerContainerSimple {

    @Inject protected Context context;

    /**
     * Cell sizes in pixels are the configured dp values times display density, truncated, e.g. 40
     * dp at density 2.5 gives 100 px.
     */
    final int _cellWidth;
    final int _cellHeight;
    /**
     * Parsed from a string resource; a non-numeric value makes the constructor throw
     * NumberFormatException.
     */
    final float _overstepThreshold;

    /**
     * Null until the first addMarker call, so the snapping helpers must not run before a marker
     * has been added.
     */
    private Point _gridReferencePosition;

    public MapMarkerContainerHexGrid() {
        // Injection must come first because the next lines read context.
        ApplicationModule.getComponent().inject(this);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        _cellWidth = (int)(context.getResources().getInteger(R.integer.config_map_marker_cell_width) * displayMetrics.density);
        _cellHeight = (int)(context.getResources().getInteger(R.integer.config_map_marker_cell_height) * displayMetrics.density);
        _overstepThreshold = Float.parseFloat(context.getResources().getString(R.string.config_map_marker_overstep_threshold));
    }

    @Override
    protected List<MapMarker> onCreateMarkerDisplayList(List<MapMarker> markerListSource, GoogleMap map) {
        SparseArray<MapMarkerContainerHexGridNode> gridList;
        gridList = new SparseArray<>();
        for(MapMarker mapMarker : markerListSource) {
            addMarker(mapMarker, map, gridList);
        }

        // Iterate through the grid structure and collect the representative marker of each node.
        List<MapMarker> markerList = new ArrayList<>(gridList.size());
        for (int i = 0; i < gridList.size(); i++) {
            // Every stored node got a marker when it was created, since an empty node always
            // accepts one; the null check covers getRepresentativeMarker's empty case.
            MapMarkerContainerHexGridNode node = gridList.get(gridList.keyAt(i));
            MapMarker item = node.getRepresentativeMarker(map);
            if (item != null) {
                markerList.add(item);
            }
        }
        return markerList;
    }

    public void addMarker(MapMarker item, GoogleMap map, SparseArray<MapMarkerContainerHexGridNode> gridList) {
        LatLng itemPosition = item.getPosition();
        // The first marker fixes the origin; later markers, even in later calls after the camera
        // moved, are placed relative to it.
        if (_gridReferencePosition == null) {
            _gridReferencePosition = map.getProjection().toScreenLocation(itemPosition);
        }

        MapMarkerGridPosition gridPosition = new MapMarkerGridPosition(map, itemPosition, getGridReferencePosition());
        MapMarkerContainerHexGridSpiralStepper stepper = new MapMarkerContainerHexGridSpiralStepper(gridPosition);

        // At most 256 cells are tried: the start cell, then rings of 6, 12, 18 and so on. A marker
        // that fits none of them ends up in no node and is not displayed.
        for(int i=0; i < 256; ++i) {
            // walk the spiral
            MapMarkerGridPosition nextGridPosition = stepper.stepAndGetNextNodeInSpiral();

            // A new empty node is stored for each unseen cell the walk reaches, before the
            // acceptance check.
            Integer nextPositionHash = nextGridPosition.getHash();
            MapMarkerContainerHexGridNode node = gridList.get(nextPositionHash);
            if(null == node) {
                node = new MapMarkerContainerHexGridNode(nextGridPosition);
                gridList.put(nextPositionHash, node);
            }

            if(canAddToNode(item, map, node)) {
                node.add(item);
                node.forceSnapLocation = false;
                return;
            }
        }

        // reaching here means the item can't be added to the list structure.
        // This is a dead-end for the current algorithm.
    }

    /**
     * A cell accepts a marker when it is empty, or when zoom is at most 20 and the marker and the
     * cell's first marker each call the other similar; checking both directions keeps the test
     * symmetric. Above zoom 20 only empty cells accept.
     */
    private boolean canAddToNode(MapMarker item, GoogleMap map, MapMarkerContainerHexGridNode node) {
        if (node.isEmpty()) {
            return true;
        }

        if (map.getCameraPosition().zoom > 20) {
            return false;
        }

        MapMarker existingItem = node.getMarkerSample();
        if(item.isSimilar(existingItem) && existingItem.isSimilar(item)) {
            return true;
        }
        return false;
    }

    public Point getGridReferencePosition() {
        return _gridReferencePosition;
    }

    @SuppressWarnings("unused")
    public class MapMarkerGridPosition {
        public int x;
        public int y;

        public MapMarkerGridPosition(int x, int y)
        {
            this.x = x;
            this.y = y;
        }

        public MapMarkerGridPosition(GoogleMap map, LatLng position, Point referenceMapPosition) {
            this.x = 0;
            this.y = 0;

            // A null position leaves the cell at (0, 0) instead of failing; a non-null position
            // needs a non-null reference point.
            if (position == null) {
                return;
            }

            Projection projection = map.getProjection();
            Point mapPos = projection.toScreenLocation(position);
            Point pos = new Point();
            pos.x = mapPos.x - referenceMapPosition.x;
            pos.y = mapPos.y - referenceMapPosition.y;

            // Division is floored, so offsets of -1 and +1 pixels fall in rows -1 and 0.
            this.y = (int) Math.floor((double) pos.y / MapMarkerContainerHexGrid.this._cellHeight);
            // e.g. with 100x80 px cells, offset (130, 90) gives row 1, which is odd, so x becomes
            // 180 and the column is 1.
            if (this.isOdd(this.y)) {
                pos.x += (MapMarkerContainerHexGrid.this._cellWidth / 2);
            }

            this.x = (int) Math.floor((double) pos.x / MapMarkerContainerHexGrid.this._cellWidth);
        }

        /**
         * On odd row moves the column shifts by -1 from an odd row or +1 from an even row,
         * matching the half-cell offset, e.g. from (3, 2), getMovedPosition(-1, 1) gives (3, 3).
         */
        public MapMarkerGridPosition getMovedPosition(int moveX, int moveY) {
            if(moveY != 0 && isOdd(moveY)) {
                moveX += this.isOdd(this.y) ? -1 : +1;
            }

            return new MapMarkerGridPosition(x + moveX, y + moveY);
        }

        /**
         * Maps back to screen: column times width and row times height from the origin, shifted
         * left half a cell on odd rows to undo the constructor's shift.
         */
        public Point getScreenPositionOnMapSnappedToCellCenter() {
            Point referenceMapPosition = MapMarkerContainerHexGrid.this.getGridReferencePosition();

            Point pos = new Point();
            pos.y = this.y * MapMarkerContainerHexGrid.this._cellHeight + referenceMapPosition.y;
            pos.x = this.x * MapMarkerContainerHexGrid.this._cellWidth + referenceMapPosition.x;
            if (this.isOdd(this.y)) {
                pos.x -= MapMarkerContainerHexGrid.this._cellWidth /2 ;
            }

            return pos;
        }

        /**
         * Converts through the map's current projection, so the result depends on the camera at
         * call time.
         */
        public LatLng getLocationOnMapSnappedToCellCenter(GoogleMap map) {
            Point screenCoord = this.getScreenPositionOnMapSnappedToCellCenter();
            Projection projection = map.getProjection();
            return projection.fromScreenLocation(screenCoord);
        }

        public Integer getHash() {
            // e.g. (2, -3) gives 52 + 47 * 1000 = 47052. Distinct cells get distinct keys only
            // while x + 50 stays within 0..999.
            return this.x + 50 + (this.y + 50) * 1000;
        }

        private boolean isOdd(int value) {
            // A bit test, so negative rows work: -1 is odd, -2 is even.
            return (value & 0x01) > 0;
        }
    }
}
