/*
 * Hosts a Google map whose content depends on zoom. Below zoom 9 it shows city markers and slides
 * the location picker in. At or above zoom 9 it shows vehicles and points of interest, and it
 * fetches the vehicles inside the visible bounds after each camera stop. The map arrives
 * asynchronously in onMapReady, which builds the marker, polygon and path controllers and applies
 * any camera move that a bus request left in pendingCameraUpdate while the map was null. Bus
 * events are received only between onStart and onStop, and onDestroyView disposes both
 * subscriptions, releases the controllers and clears map so late callbacks find it null.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.R;
import app.api.ApiAdapter;
import app.cardview.CardFragment;
import app.controller.PointsOfInterestController;
import app.controller.vehicle.VehicleController;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.handler.PermissionHandler;
import app.injection.ApplicationModule;
import app.permissions.Permission;
import app.vehicle.VehicleBase;
import app.view.OffsetAnimationView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The map screen: cities when zoomed out (with the city picker), vehicles and points of interest
 * when zoomed in, territories and the path to the selected vehicle on top.
 */
public class MapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * The zoom a city marker's click moves to.
     */
    private static final float ZOOM_CITY = 11f;
    /**
     * Used when centring on the user's position at start or when a position request sets zoom; at
     * 15 it lies well inside the vehicle range that starts at ZOOM_SHOW_CITIES_BELOW.
     */
    private static final float ZOOM_STREET = 15f;
    /**
     * Below this zoom the map shows cities instead of vehicles.
     */
    private static final float ZOOM_SHOW_CITIES_BELOW = 9f;

    /**
     * Filled by the application component in onCreate, so none of these can be used before that
     * call.
     */
    @Inject protected EventBus bus;
    @Inject protected ApiAdapter api;
    @Inject protected Context context;
    @Inject protected LocationDataProvider locationProvider;
    @Inject protected CurrentUserViewModel userViewModel;
    @Inject protected VehicleController vehicleController;
    @Inject protected CustomerConfiguration remoteConfig;
    @Inject protected PointsOfInterestController pointsOfInterestController;

    /**
     * Bound by ButterKnife in onViewCreated; unbinding in onDestroyView clears them, which is why
     * setButtonQuickQrButtonNearbyEnabled checks for null.
     */
    @BindView(R.id.touch_detection_view) protected View touchDetectionView;
    @BindView(R.id.search_navigation) protected MapWidgetSearchNavigation searchNavigation;
    @BindView(R.id.map) protected MapView mapView;
    @BindView(R.id.button_quick_qr) protected View buttonQuickQr;
    @BindView(R.id.location_picker) protected MapWidgetLocationCarousel locationPicker;
    @BindView(R.id.location_picker_container) protected OffsetAnimationView locationPickerContainer;

    /**
     * Non-null only while the view exists; onMapReady uses it to tell whether the view is still
     * alive.
     */
    private Unbinder unbinder;

    /**
     * Null until onMapReady and again after onDestroyView; callbacks that can run late check it
     * before touching the map.
     */
    private GoogleMap map;
    /**
     * Created in onMapReady, so they exist only once a map has been delivered.
     */
    private MapMarkerController markerController;
    private MapPolygonController polygonController;
    private MapPathController pathController;

    /**
     * A camera move asked for before the map is ready; applied once it is.
     */
    private CameraUpdate pendingCameraUpdate;
    /**
     * Kept here so that a setVisibleArea call made before the map is ready can still be applied in
     * onMapReady.
     */
    private int visibleAreaTop;
    private int visibleAreaBottom;
    /**
     * Last flags handed to the marker controller; onCameraIdle compares against it to push flags
     * only when they change.
     */
    private int displayFlags = MapMarkerController.FLAG_DISPLAY_NONE;

    /**
     * Held so they can be disposed: a newer vehicle request cancels the older one, and
     * onDestroyView disposes both.
     */
    private Disposable vehicleRequest;
    private Disposable pointsOfInterestRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because onViewCreated and the lifecycle calls after it use
        // the injected fields.
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // A touch on the map gives the map more room; the touch itself goes on to the map below.
        touchDetectionView.setOnTouchListener((v, event) -> {
            // Only the first finger down posts the event, not every move of a drag.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                new CardFragment.EventMinimize().post();
            }
            return false;
        });

        // Hidden until setButtonQuickQrButtonNearbyEnabled shows it; the click also checks the
        // remote flag, so a shown button does nothing while the scanner is disabled in
        // configuration.
        buttonQuickQr.setVisibility(View.GONE);
        buttonQuickQr.setOnClickListener(v -> {
            if (remoteConfig.getRemoteConfig().getQrScanner().getEnabled()) {
                openQrCodeReader();
            }
        });

        // MapView needs the saved state before the map is requested; getMapAsync delivers the map
        // later through onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits bus events to the started state, so
        // requests posted while stopped are not received.
        bus.register(this);
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        bus.unregister(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved state can be requested after onDestroyView has unbound the view, hence the null
        // check.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops subscribers from calling the marker controller after it is
        // released below.
        if (vehicleRequest != null) {
            vehicleRequest.dispose();
            vehicleRequest = null;
        }
        if (pointsOfInterestRequest != null) {
            pointsOfInterestRequest.dispose();
            pointsOfInterestRequest = null;
        }
        // Controllers exist only if onMapReady ran, hence the null checks.
        if (markerController != null) markerController.release();
        if (pathController != null) pathController.release();
        mapView.onDestroy();
        // Cleared so that subscriptions, bus handlers and setVisibleArea find no map and skip
        // their work.
        map = null;
        // A null unbinder tells a late onMapReady that the view is gone.
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // The view may be gone by the time the map is handed out.
        if (unbinder == null) return;

        map = googleMap;
        // Applies padding that setVisibleArea stored before the map existed.
        map.setPadding(0, visibleAreaTop, 0, visibleAreaBottom);

        markerController = new MapMarkerController(map);
        polygonController = new MapPolygonController(map);
        pathController = new MapPathController(map, locationProvider.getUserPosition());
        pathController.updatePathOnVehicleUpdate();
        polygonController.update();

        map.setOnCameraIdleListener(this::onCameraIdle);

        // A request that arrived before the map takes priority over the default start. Otherwise
        // the map starts on the user's position at zoom 15, or on the default position at zoom 11
        // when the user's position is unknown.
        if (pendingCameraUpdate != null) {
            map.moveCamera(pendingCameraUpdate);
            pendingCameraUpdate = null;
        } else {
            LatLng userPosition = locationProvider.getUserPosition();
            map.moveCamera(userPosition != null
                    ? CameraUpdateFactory.newLatLngZoom(userPosition, ZOOM_STREET)
                    : CameraUpdateFactory.newLatLngZoom(locationProvider.getDefaultPosition(), ZOOM_CITY));
        }

        // The map check drops points of interest that arrive after onDestroyView has cleared the
        // map.
        pointsOfInterestRequest = pointsOfInterestController.getPointsOfInterest().subscribe(pointsOfInterest -> {
            if (map != null) {
                markerController.updatePointsOfInterest(map, pointsOfInterest);
            }
        }, Timber::e);
    }

    /**
     * Picks what the map shows for the new zoom and lays the markers out again for the new view.
     */
    private void onCameraIdle() {
        // A camera stop reported after the view was destroyed does nothing.
        if (map == null) return;

        // Example: zoom 8.5 is below 9, so cities and the picker show; zoom 9 exactly already
        // counts as the vehicle view.
        boolean showCities = map.getCameraPosition().zoom < ZOOM_SHOW_CITIES_BELOW;
        int flags = showCities
                ? MapMarkerController.FLAG_DISPLAY_CITIES
                : MapMarkerController.FLAG_DISPLAY_CARS | MapMarkerController.FLAG_DISPLAY_POINTS_OF_INTEREST;
        setLocationPickerVisible(showCities);

        // Unchanged flags in the vehicle view need no marker rebuild, because requestVehicles
        // below refreshes the cars. Unchanged city flags still go through refreshMarkers, so the
        // city markers are laid out for the new view.
        if (flags != displayFlags) {
            displayFlags = flags;
            markerController.update(map, flags);
        } else if (showCities) {
            refreshMarkers();
        }

        // Each stop in the vehicle view fetches vehicles again, since the visible bounds have
        // changed.
        if (!showCities) {
            requestVehicles();
        }
    }

    /**
     * Vehicles are fetched for the visible part of the map; a newer request replaces an older one.
     */
    private void requestVehicles() {
        if (vehicleRequest != null) {
            vehicleRequest.dispose();
        }
        // Reads map directly, so this must only run after onCameraIdle's null check.
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        // observeOn brings the result to the main thread, where the marker controller touches the
        // map; the map check skips results that arrive after the view is destroyed.
        vehicleRequest = vehicleController.getVehicles(bounds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vehicles -> {
                    if (map != null) {
                        markerController.update(map, vehicles);
                    }
                }, Timber::e);
    }

    /**
     * The marker controller only redraws on a change of flags, so the flags are switched off and on.
     */
    private void refreshMarkers() {
        markerController.update(map, MapMarkerController.FLAG_DISPLAY_NONE);
        markerController.update(map, displayFlags);
    }

    private void setLocationPickerVisible(boolean visible) {
        if (visible) {
            // Hiding first sets the offset to the container's own height, so the animation shifts
            // it by its full height; showing moves it back to its origin.
            locationPickerContainer.moveToOrigin(true);
        } else {
            locationPickerContainer.setOffsetPosition(0, locationPickerContainer.getHeight());
            locationPickerContainer.moveToOffset(true);
        }
    }

    private void moveCamera(CameraUpdate update) {
        // The move is stored and later applied by onMapReady with moveCamera, without animation; a
        // second request before then replaces the first.
        if (map == null) {
            pendingCameraUpdate = update;
        } else {
            map.animateCamera(update);
        }
    }

    /**
     * Keeps the map's content clear of what covers its top and bottom edges.
     */
    public void setVisibleArea(int top, int bottom) {
        // Stored even when the map exists, so a map delivered later picks up the latest values.
        visibleAreaTop = top;
        visibleAreaBottom = bottom;
        if (map != null) {
            map.setPadding(0, top, 0, bottom);
        }
    }

    public MapWidgetSearchNavigation getSearchNavigation() {
        return searchNavigation;
    }

    public void setButtonQuickQrButtonNearbyEnabled(boolean enabled) {
        // Bound views are null once unbound, so a call after onDestroyView is ignored.
        if (buttonQuickQr == null) return;
        buttonQuickQr.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Same flow as the reader button of the search navigation: the intro on the first use, the
     * reader afterwards.
     */
    private void openQrCodeReader() {
        Activity activity = requireActivity();

        // The callback runs once camera permission is available. It navigates to the intro when
        // the preference flag is unset and to the reader otherwise.
        PermissionHandler.INSTANCE.requestPermission(Permission.Camera.INSTANCE, () -> {
            SharedPreferences prefs = activity.getSharedPreferences("spotcar_shared_prefs", Context.MODE_PRIVATE);
            if (prefs.getBoolean("qr.intro.shown", false)) {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
                        .navigate(R.id.action_basePanelFragment_to_qrReaderFragment);
            } else {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
                        .navigate(R.id.action_basePanelFragment_to_qrIntroFragment);
            }
            // Set after either navigation, so only the first granted tap shows the intro.
            prefs.edit().putBoolean("qr.intro.shown", true).apply();

            // The callback is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRequestPosition(EventRequestPosition e) {
        // A request built while the user's position is unknown carries null and is ignored.
        if (e.position == null) return;

        // Without zoom the current zoom stays, unless it is too far out to show vehicles.
        float zoom = map != null ? map.getCameraPosition().zoom : ZOOM_STREET;
        // Example: at zoom 6 with zoom false the result is max(6, 9) = 9, and at zoom 12 with zoom
        // true it is max(12, 15) = 15. At zoom 17 the zoom stays 17 either way, and with no map
        // yet the starting value 15 is kept.
        zoom = Math.max(zoom, e.zoom ? ZOOM_STREET : ZOOM_SHOW_CITIES_BELOW);
        moveCamera(CameraUpdateFactory.newLatLngZoom(e.position, zoom));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRequestNavigation(EventRequestNavigation e) {
        // Goes through moveCamera, so it animates at once or waits for the map, like a position
        // request.
        moveCamera(e.update);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTerritoryUpdate(LocationDataProvider.EventTerritoryUpdate e) {
        // Before onMapReady there is no controller; the update call made there covers territories
        // that changed earlier.
        if (polygonController != null) {
            polygonController.update();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocationUpdate(LocationDataProvider.EventLocationUpdate e) {
        // Only the city view redraws on a location change, and only once the map exists.
        if (map != null && displayFlags == MapMarkerController.FLAG_DISPLAY_CITIES) {
            refreshMarkers();
        }
    }

    /**
     * Asks the map to centre on the user's position or on a vehicle; with zoom set, it also zooms
     * in to street level.
     */
    public static class EventRequestPosition {
        public final LatLng position;
        public final boolean zoom;

        /**
         * The position is read at construction, so it is null when the provider has no user
         * position, and the handler then ignores the event.
         */
        public EventRequestPosition(LocationDataProvider locationProvider, boolean zoom) {
            this.position = locationProvider.getUserPosition();
            this.zoom = zoom;
        }

        /**
         * With zoom false the current zoom is kept but raised to at least 9, so the vehicle view
         * is shown.
         */
        public EventRequestPosition(VehicleBase vehicleBase) {
            this.position = vehicleBase.getPosition();
            this.zoom = false;
        }
    }

    /**
     * Asks the map to make the given camera move.
     */
    public static class EventRequestNavigation {
        public final CameraUpdate update;

        public EventRequestNavigation(CameraUpdate update) {
            this.update = update;
        }
    }
}
