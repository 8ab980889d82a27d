/*
 * Draws a dotted route line on a GoogleMap from the user's position (pathStart) to the selected
 * vehicle (pathEnd). The end points are moved by two bus events, one for user position and one for
 * card changes, and by the selected-vehicle stream that updatePathOnVehicleUpdate subscribes to.
 * Each real change calls setPath, which asks the directions service for route coordinates and
 * hands the result to drawPath on the main thread, replacing the previous polyline. clearPath
 * removes the line and cancels a pending request. release must be called when the map goes, to
 * unregister from the bus and stop the vehicle stream.
 */
package app.map;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.R;
import app.api.ApiAdapter;
import app.cardview.CardFragment;
import app.global.LocationDataProvider;
import app.injection.ApplicationModule;
import app.vehicle.VehicleBase;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sysarel.directionsapi.api.DirectionsAPI;
import com.sysarel.directionsapi.model.Location;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MapPathController {

    // Draw the path from the user location to the reservation
    private static final int PATTERN_DOT_SIZE = 25;
    /**
     * The dot size is also used as the polyline width, because a Dot is drawn as wide as the
     * stroke; each dot is followed by a 30 px gap.
     */
    private static final int PATTERN_GAP_SIZE = 30;

    private final GoogleMap map;
    /**
     * The one route line currently on the map, or null; drawPath replaces it and clearPath removes
     * it.
     */
    private Polyline path;

    // Dependency injection from dagger 2
    @Inject
    protected EventBus bus;
    @Inject
    protected Context context;
    @Inject
    protected ApiAdapter apiAdapter;
    @Inject
    protected DirectionsAPI directionsAPI;

    private Disposable directionsRequest;
    /**
     * Non-null while the selected-vehicle stream is subscribed; updatePathOnVehicleUpdate checks
     * it so that it subscribes only once.
     */
    private Disposable vehicleUpdate;

    /**
     * Last known end points of the route; null means unknown, and setPath then skips the request.
     */
    private LatLng pathStart;
    private LatLng pathEnd;

    MapPathController(GoogleMap map, LatLng initialUserPosition) {
        this.map = map;

        // The fields are injected here, so bus is still null until this line and registering
        // before it would throw.
        ApplicationModule.getComponent().inject(this);
        pathStart = initialUserPosition;
        bus.register(this);
    }

    /**
     * The success handler builds the line from the current pathStart and pathEnd fields, not from
     * the start and end passed here. If either point moved while the request was in flight, the
     * line still ends at the latest points.
     */
    private void setPath(@Nullable LatLng start, @Nullable LatLng end) {
        if (start == null || end == null) {
            Timber.d("Skipping setPath; one or both parameters are null.");
            return;
        }

        // Results are moved to the main thread because drawPath changes the map.
        directionsRequest = directionsAPI
                .directions
                .getRouteCoordinates(
                        start.latitude,
                        start.longitude,
                        end.latitude,
                        end.longitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> drawPath(getRouteAsLatLng(result, pathStart, pathEnd)),
                        Timber::e);
    }

    private void clearPath() {
        if (path != null) {
            path.remove();
            path = null;
        }

        // Disposing an unfinished request stops a late result from redrawing a line that was just
        // removed.
        if (directionsRequest != null) {
            directionsRequest.dispose();
            directionsRequest = null;
        }
    }

    /**
     * Called by the map screen when its map goes: the bus and the vehicle stream would otherwise
     * keep this controller alive and drawing.
     */
    void release() {
        bus.unregister(this);
        clearPath();
        if (vehicleUpdate != null) {
            vehicleUpdate.dispose();
            vehicleUpdate = null;
        }
    }

    public void updatePathOnVehicleUpdate() {
        if (vehicleUpdate != null) {
            return;
        }

        vehicleUpdate = apiAdapter.onSelectedVehicleUpdate().subscribe(
                updateVehicle -> {
                    // No vehicle or vehicle in ride: remove the path.
                    if (updateVehicle == null || updateVehicle.isInRide()) {
                        clearPath();
                        pathEnd = null;
                        return;
                    }

                    LatLng position = updateVehicle.getPosition();
                    if (position == null) return;
                    // Skipping an unchanged position avoids asking for the same route again on
                    // every vehicle update.
                    if (position.equals(pathEnd)) return;
                    pathEnd = position;
                    setPath(pathStart, pathEnd);
                },
                Timber::e);
    }

    /**
     * For example, a route of three Locations yields five points: start, the three route points,
     * then end. An empty route gives a straight two-point line.
     */
    private List<LatLng> getRouteAsLatLng(List<Location> route, LatLng start, LatLng end) {
        List<LatLng> latLng = new ArrayList<>();
        latLng.add(start);

        for (Location loc : route) {
            latLng.add(new LatLng(loc.getLatitude(), loc.getLongitude()));
        }

        latLng.add(end);
        return latLng;
    }

    private void drawPath(List<LatLng> latLngRoute) {
        Dot dot = new Dot();
        Gap gap = new Gap(PATTERN_GAP_SIZE);

        PolylineOptions rectOptions = new PolylineOptions();

        rectOptions.addAll(latLngRoute);
        rectOptions.width(PATTERN_DOT_SIZE);
        rectOptions.color(ContextCompat.getColor(context, R.color.primary));
        rectOptions.pattern(Arrays.<PatternItem>asList(dot, gap));

        // The old line is removed only now, after the new route has arrived, so the map does not
        // go blank between updates.
        clearPath();
        path = map.addPolyline(rectOptions);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onUserPositionUpdate(LocationDataProvider.EventUserPositionUpdate args) {
        if (args.position == null) {
            clearPath();
            pathStart = null;
            return;
        }

        // Nothing changed.
        if (args.position.equals(pathStart)) return;

        pathStart = args.position;
        setPath(pathStart, pathEnd);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onUpdateActiveReservation(CardFragment.EventCardControllerChanged args) {
        if (args.model == null) {
            clearPath();
            pathEnd = null;
            return;
        }

        VehicleBase selectedVehicle = args.model.getVehicleBase();

        // A card whose model has no vehicle stops the vehicle stream; because the field is reset
        // to null, a later updatePathOnVehicleUpdate call can start it again.
        if (selectedVehicle == null && vehicleUpdate != null) {
            vehicleUpdate.dispose();
            vehicleUpdate = null;
        }

        if (selectedVehicle == null) return;

        if (selectedVehicle.isInRide()) {
            clearPath();
            pathEnd = null;
            return;
        }

        LatLng position = selectedVehicle.getPosition();
        if (position == null) return;
        if (position.equals(pathEnd)) return;
        pathEnd = position;
        setPath(pathStart, pathEnd);
    }
}
