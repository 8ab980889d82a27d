/*
 * Represents a group of markers drawn as one map marker. Its identifier, graphic tag and picture
 * are derived from the members, and it sits at their average coordinate. A click posts a camera
 * update that fits every member on screen. The constructor injects dependencies through the
 * application component, which must already exist. Callers must pass a non-empty list:
 * getMarkerGraphicBuilder reads element 0 and getPosition divides by the size.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import app.ActivityAccessor;
import app.injection.ApplicationModule;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MapMarkerCluster extends MapMarker {

    @Inject protected EventBus bus;
    @Inject protected Context context;
    @Inject protected ActivityAccessor activityAccessor;
    @Inject protected CustomerConfiguration remoteConfig;

    /**
     * Cap on how many member identifiers getIdentifier writes out.
     */
    private final static int MAX_CLUSTERING_COUNT = 16;

    /**
     * Held by reference, not copied; the hex grid node passes its own list, so markers added to
     * that node later also appear here.
     */
    private final List<MapMarker> items;

    public MapMarkerCluster(List<MapMarker> items) {
        ApplicationModule.getComponent().inject(this);

        this.items = items;
    }

    @Override
    public String getIdentifier() {
        // The local list below shadows the field; this.items is the marker list. Only the first 16
        // identifiers are written, in list order, e.g. members A and B give "cluster_A_B". Beyond
        // 16, the hash of the full identifier list is appended, so clusters sharing their first 16
        // members but differing later still get different identifiers, barring hash collisions.
        int length = Math.min(items.size(), MAX_CLUSTERING_COUNT);
        List<String> items = new ArrayList<>(this.items.size());
        for (MapMarker item: this.items){
            items.add(item.getIdentifier());
        }

        StringBuilder builder = new StringBuilder();
        builder.append("cluster");
        for (int i = 0; i < length; i++) {
            String item = items.get(i);
            builder.append("_");
            builder.append(item);
        }
        if(items.size() > MAX_CLUSTERING_COUNT) {
            // Hash the full list and append to identifier, if it exceeds MAX_CLUSTERING_COUNT
            builder.append("_hash_");
            builder.append(items.hashCode());
        }
        return builder.toString();
    }

    @Override
    public String getMarkerGraphicTag() {
        // Everything from the first "_fuel" onward is cut off and duplicates collapse in the set,
        // e.g. tags "x_fuel_3" and "x" both become "x".
        Set<String> items = new HashSet<>();
        for (MapMarker item : this.items) {
            items.add(item.getMarkerGraphicTag().split("_fuel")[0]);
        }

        Object[] itemsObject = items.toArray();
        String[] itemsString = Arrays.copyOf(itemsObject, itemsObject.length, String[].class);
        // Sorting makes the tag independent of member order and HashSet iteration order, so the
        // same mix of tags always gives the same string.
        Arrays.sort(itemsString);
        StringBuilder builder = new StringBuilder();
        for (String item : itemsString) {
            builder.append(item).append("_");
        }
        // e.g. unique tags {b, a} with 3 members give "a_b_count_3".
        builder.append("count_").append(this.items.size());
        return builder.toString();
    }

    @Override
    public MapMarkerGraphicProvider.MarkerGraphicBuilder getMarkerGraphicBuilder() {
        // The picture comes from the first member only: its cluster background layered under its
        // icon.
        MapMarker item0 = items.get(0);
        MapMarkerGraphicProvider.MarkerGraphicBuilder result = new MapMarkerGraphicProvider.MarkerGraphicBuilder();
        result.addLayer(item0.getMarkerBackgroundClusterUrl());
        result.addLayer(item0.getMarkerIconUrl());
        // The counter badge is added only when the remote map configuration enables cluster
        // counts.
        if (remoteConfig.getRemoteConfig().getMap().getClusterCount()) {
            result.addCounterBadge(items.size());
        }
        return result;
    }

    @Override
    public LatLng getPosition() {
        // Plain arithmetic mean of member coordinates, e.g. members at (10, 20) and (12, 24) give
        // (11, 22).
        double lat = 0;
        double lng = 0;

        for(MapMarker item : items) {
            LatLng itemPosition = item.getPosition();
            lat += itemPosition.latitude;
            lng += itemPosition.longitude;
        }

        lat = lat / items.size();
        lng = lng / items.size();
        return new LatLng(lat, lng);
    }

    @Override
    public boolean receiveClick() {
        // build() throws IllegalStateException when nothing was included; that case is logged and
        // the click is still reported as handled.
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MapMarker e : items) {
            builder.include(e.getPosition());
        }

        LatLngBounds latLngBounds;
        try {
            latLngBounds = builder.build();
        } catch (IllegalStateException e) {
            Timber.e(e);
            return true;
        }
        Activity activity = activityAccessor.getCurrentActivity();
        // Without a current activity the camera fits the bounds with zero padding.
        int padding = 0;

        if(activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The larger screen side drives the padding, e.g. a 1080x1920 screen gives 1920 / 8 =
            // 240 px.
            int maxDimension = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);

            // Divide maximum dimension size by 8 to create approx. 12.5% padding.
            padding = maxDimension / 8;
        }

        // The camera is not moved here; the update is posted on the bus for a subscriber to apply,
        // and the click is always reported as consumed.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
            latLngBounds, padding);
        bus.post(new MapFragment.EventRequestNavigation(update));
        return true;
    }

    @Override
    public boolean isSimilar(MapMarker item) {
        // Because this always returns false, the hex grid's two-way similarity check never merges
        // anything into a cell holding a cluster, nor a cluster into an occupied cell.
        return false;
    }
}
