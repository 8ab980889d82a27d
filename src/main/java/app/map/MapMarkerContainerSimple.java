/*
 * Keeps the markers shown on a GoogleMap in step with a listener-supplied list and animates their
 * appearance and disappearance. Each update gathers markers from the listener and lets subclasses
 * regroup them through onCreateMarkerDisplayList. It matches the result against the displayed list
 * by equals, then adds or refreshes map markers. Finally it starts a main-thread frame loop that
 * advances fade states until nothing is animating.
 */
package app.map;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapMarkerContainerSimple {

    public interface Listener {
        void onGatherMarkers(List<MapMarker> list);
    }

    private List<MapMarker> markerListDisplay;

    private Listener listener;
    private Handler animationUpdateHandler;

    public MapMarkerContainerSimple() {
        markerListDisplay = new ArrayList<>();

        animationUpdateHandler = new Handler(Looper.getMainLooper());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized final void update(GoogleMap map) {
        List<MapMarker> markerList = new ArrayList<>();
        if (listener != null) {
            listener.onGatherMarkers(markerList);
        }
        List<MapMarker> markerListDisplayNew = onCreateMarkerDisplayList(markerList, map);

        // Matched markers take state from their previous instance via sync. Markers no longer
        // wanted stay in the new list and start disappearing; they are removed only once
        // updateMarkerAppearance sees PENDING_DELETION.
        for (MapMarker sourceItem : markerListDisplay) {
            int index = markerListDisplayNew.indexOf(sourceItem);
            if (index >= 0) {
                MapMarker targetItem = markerListDisplayNew.get(index);
                targetItem.sync(sourceItem);
                targetItem.progressAppearance(0f);
            } else {
                markerListDisplayNew.add(sourceItem);
                sourceItem.progressDisappearance(0f);
            }
        }

        for (MapMarker mapMarker : markerListDisplayNew) {
            // Car markers get their identifier when first added to the map; all others get null.
            if (mapMarker.getMarker() == null) {
                if (mapMarker instanceof MapMarkerCar) {
                    mapMarker.addMarker(map, mapMarker.getIdentifier());
                } else {
                    mapMarker.addMarker(map, null);
                }
            } else {
                mapMarker.updateMarker();
            }
        }

        markerListDisplay = markerListDisplayNew;

        updateMarkerAppearance();
    }

    private synchronized void updateMarkerAppearance() {
        boolean continueAnimation;

        // Iterates backwards so removing index i does not skip an entry. Any animating marker
        // reposts this method about every 33 ms, adding 0.0333 per step, so a full fade takes
        // about 30 frames, roughly one second. Pending callbacks are cleared first so only one
        // loop runs.
        for (int i = markerListDisplay.size() - 1; i >= 0; --i) {
            continueAnimation = false;
            MapMarker mapMarker = markerListDisplay.get(i);

            MapMarker.AppearanceProgressState appearanceState = mapMarker.getAppearanceState();
            switch (appearanceState) {
                case DISAPPEARING:
                    continueAnimation = true;
                    mapMarker.progressDisappearance(0.0333f);
                    break;
                case APPEARING:
                    continueAnimation = true;
                    mapMarker.progressAppearance(0.0333f);
                    break;
                case PENDING_DELETION:
                    markerListDisplay.remove(i);
                    mapMarker.removeMarker();
                    break;
            }
            if (continueAnimation) {
                animationUpdateHandler.removeCallbacksAndMessages(null);
                animationUpdateHandler.postDelayed(this::updateMarkerAppearance, 33);
            }
        } // end for
    }

    public boolean receiveClick(Marker marker) {
        MapMarker item = null;

        // Scans the whole list, so if two entries share the map marker the last one wins; an
        // unknown marker gives false.
        for (MapMarker e : markerListDisplay) {
            if (e.getMarker() != null && e.getMarker().equals(marker)) {
                item = e;
            }
        }

        return item != null && item.receiveClick();
    }

    /**
     * By default returns the gathered list itself, which update then extends with disappearing
     * markers.
     */
    protected List<MapMarker> onCreateMarkerDisplayList(List<MapMarker> markerListSource, GoogleMap map) {
        return markerListSource;
    }
}
