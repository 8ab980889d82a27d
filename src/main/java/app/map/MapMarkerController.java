/*
 * Keeps the marker lists for vehicles, points of interest and cities, and uses a bit set of
 * display flags to decide which of them reach the map. Each update method rebuilds or switches
 * data and then asks the hex-grid container to redraw the given map. The container has this
 * controller as its listener, so it pulls the visible markers through onGatherMarkers. After a
 * redraw the graphic provider's cache is pruned. The controller is registered on the event bus
 * from construction until release, and redraws the last map it saw when the graphic provider
 * reports that image loads are done.
 */
package app.map;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import app.dto.LocationDTO;
import app.global.LocationDataProvider;
import app.injection.ApplicationModule;
import app.vehicle.dto.VehicleDTO;

import com.google.android.gms.maps.GoogleMap;
import com.sysarel.fleetapi.model.PointOfInterest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A controller object, responsible for tracking various map markers and updating them accordingly
 */
public class MapMarkerController implements MapMarkerContainerSimple.Listener {
    private MapMarkerContainerSimple container;

    @Inject
    protected EventBus bus;

    @Inject
    protected Context context;

    @Inject
    protected LocationDataProvider locationDataProvider;

    @Inject
    protected MapMarkerGraphicProvider markerGraphicProvider;


    private Collection<MapMarkerCar> vehicleMarkers;
    private Collection<MapMarkerPointOfInterest> pointsOfInterestMarker;
    /**
     * Held weakly so the controller does not keep a discarded map alive; every update call
     * replaces it, and the resource-loaded handler reads it.
     */
    private WeakReference<GoogleMap> cachedMap;

    public MapMarkerController(@NonNull GoogleMap map) {
        container = new MapMarkerContainerHexGrid();
        vehicleMarkers = new ArrayList<>();
        pointsOfInterestMarker = new ArrayList<>();

        cachedMap = new WeakReference<>(map);

        // Fills bus and the other injected fields, so this must run before bus.register below.
        ApplicationModule.getComponent().inject(this);

        map.setOnMarkerDragListener(null);
        map.setOnMarkerClickListener(container::receiveClick);

        bus.register(this);
        container.setListener(this);
    }

    /**
     * Called by the map screen when its map goes; the bus would otherwise keep this controller
     * and its markers alive.
     */
    void release() {
        bus.unregister(this);
    }

    /**
     * Bits that combine with |; points of interest use bit 0x10, so CARS | POINTS_OF_INTEREST is
     * 0x11.
     */
    public static final int FLAG_DISPLAY_NONE = 0x00000000;
    public static final int FLAG_DISPLAY_CARS = 0x00000001;
    public static final int FLAG_DISPLAY_CITIES = 0x00000002;
    public static final int FLAG_DISPLAY_POINTS_OF_INTEREST = 0x00000010;

    @IntDef(flag = true, value = {
            FLAG_DISPLAY_NONE, FLAG_DISPLAY_CARS, FLAG_DISPLAY_CITIES
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface DisplayFlag {
    }
    private @DisplayFlag
    int displayFlags = FLAG_DISPLAY_NONE;

    public void update(@NonNull GoogleMap map, @NonNull Collection<VehicleDTO> vehicles){
        cachedMap = new WeakReference<>(map);
        // Only available vehicles get markers, and the list is rebuilt even while cars are hidden,
        // so turning the flag on later shows current data.
        vehicleMarkers = new ArrayList<>(vehicles.size());

        for (VehicleDTO vehicle : vehicles) {
            if(!vehicle.isAvailable())
                continue;

            MapMarkerCar marker = new MapMarkerCar(vehicle);
            vehicleMarkers.add(marker);
        }

        // With flags set to CITIES only (0x2), 0x2 & 0x1 is 0, so the new data is stored but
        // nothing is redrawn.
        if((displayFlags & FLAG_DISPLAY_CARS) == FLAG_DISPLAY_NONE)
            return;

        container.update(map);
        // After the redraw, drops cached graphics whose descriptors are no longer referenced.
        markerGraphicProvider.pruneCache();
    }

    public void updatePointsOfInterest(@NonNull GoogleMap map, @NonNull Collection<PointOfInterest> pointOfInterestArrayList) {
        cachedMap = new WeakReference<>(map);
        // Unlike vehicles, every point of interest gets a marker, with no availability filter.
        pointsOfInterestMarker = new ArrayList<>(pointOfInterestArrayList.size());

        for (PointOfInterest pointOfInterest : pointOfInterestArrayList) {
            MapMarkerPointOfInterest marker = new MapMarkerPointOfInterest(pointOfInterest);
            pointsOfInterestMarker.add(marker);
        }

        if((displayFlags & FLAG_DISPLAY_POINTS_OF_INTEREST) == FLAG_DISPLAY_NONE)
            return;

        container.update(map);
        markerGraphicProvider.pruneCache();
    }

    // Switches which kinds of markers are displayed on the given map
    public void update(@NonNull GoogleMap map, @DisplayFlag int flags) {
        cachedMap = new WeakReference<>(map);
        // Equal flags skip the redraw, but the map reference above has still been replaced.
        if(displayFlags == flags)
            return;

        displayFlags = flags;
        container.update(map);
        markerGraphicProvider.pruneCache();
    }


    // Called from within MapMarkerContainer during processing to collect individual markers into a full list
    @Override
    public void onGatherMarkers(List<MapMarker> outList) {
        // Each test passes when its bit is set; flags 0x11 add vehicle and point-of-interest
        // markers but no cities.
        if((displayFlags & FLAG_DISPLAY_CARS) > FLAG_DISPLAY_NONE)
            outList.addAll(vehicleMarkers);

        if ((displayFlags & FLAG_DISPLAY_CITIES) > FLAG_DISPLAY_NONE){
            gatherLocationMarkers(outList);
        }

        if ((displayFlags & FLAG_DISPLAY_POINTS_OF_INTEREST) > FLAG_DISPLAY_NONE){
            outList.addAll(pointsOfInterestMarker);
        }
    }

    /**
     * City markers are built anew from the provider's current list on every gather rather than
     * kept between redraws.
     */
    public void gatherLocationMarkers(List<MapMarker> outList){
        for (LocationDTO location: locationDataProvider.getLocationsList()) {
            outList.add(new MapMarkerCity(location));
        }
    }

    /**
     * Delivered on the main thread once the image queue empties, so markers whose graphics could
     * not be built while images were loading get drawn now.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResourcesFinishedLoading(MapMarkerGraphicProvider.EventResourcesFinishedLoading e) {
        // Does nothing once the map has been garbage-collected; the flags stay, so the container redraws directly.
        if(cachedMap.get() != null)
            container.update(cachedMap.get());
    }
}
