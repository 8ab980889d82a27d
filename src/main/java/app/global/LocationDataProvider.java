/*
 * Tracks the device position with Google Play location services and spreads each change to weakly
 * held receivers and to the event bus. It also loads territories from the API into an index-keyed
 * container and answers lookups and distances against LocationDTO lists supplied by
 * LocationHandler. Position tracking follows a small state machine (enabled, paused, disabled)
 * driven by Activity lifecycle calls. It connects a GoogleApiClient first, and onConnected
 * re-enters setPositionUpdateEnabled once the client is up. Injected fields are used as soon as
 * the constructor has called inject.
 */
package app.global;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import app.AppEvent;
import app.R;
import app.api.ApiAdapter;
import app.dto.LocationDTO;
import app.handler.LocationHandler;
import app.injection.ApplicationModule;
import app.model.TerritoryViewModel;
import app.model.UserAccount;
import app.util.Util;
import app.vehicle.VehicleBase;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.sysarel.businesscomponents.util.FleetFormat;
import com.sysarel.fleetapi.model.Territory;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class LocationDataProvider implements GoogleApiClient.ConnectionCallbacks,
                                             GoogleApiClient.OnConnectionFailedListener {
    private enum PositionUpdateState {ENABLED, DISABLED, PAUSED}

    /**
     * Smaller movements between fixes are dropped by locationCallback and not reported.
     */
    private final static int USER_POSITION_UPDATE_THRESHOLD_METERS = 5;
    private static final long UPDATE_INTERVAL_MILLISECONDS = 3000;
    private static final long FASTEST_UPDATE_INTERVAL_MILLISECONDS = 2000;

    private GoogleApiClient googleApiClient;

    /**
     * Can differ from the client's own connection state, which is why each transition method also
     * checks googleApiClient.
     */
    private PositionUpdateState positionUpdateState = PositionUpdateState.DISABLED;

    /**
     * Null until a first fix arrives, and reset to null when location becomes unavailable.
     * Receivers and events then see null.
     */
    private Location cachedUserLocation;

    private CompositeDisposable disposable;

    /**
     * Weak references let a receiver be garbage collected without unsubscribing. Cleared
     * references are skipped when notifying.
     */
    private List<WeakReference<LocationUpdateReceiver>> locationUpdateReceivers = new ArrayList<>();

    /**
     * Remembered so onConnected, which gets no Activity parameter, can find the one that started
     * the connection.
     */
    private WeakReference<Activity> locationActivity = new WeakReference<>(null);

    private IndexedModelContainer<TerritoryViewModel> _territoryContainer = new IndexedModelContainer<>();

    @Inject protected Context context;
    @Inject protected EventBus bus;
    @Inject protected ApiAdapter api;
    @Inject protected LocationHandler locationHandler;
    @Inject protected FleetFormat fleetFormat;

    public LocationDataProvider() {
        // Injection must run before requestLocations, which uses the injected locationHandler and
        // bus.
        ApplicationModule.getComponent().inject(this);
        disposable = new CompositeDisposable();
        requestLocations();
    }

    private void requestLocations() {
        // On each success an EventLocationUpdate is posted; errors are only logged. The
        // subscription is held in the composite so destroy() can dispose it.
        disposable.add(locationHandler.requestLocation(() -> {
            bus.post(new EventLocationUpdate());
            return null;
        }, throwable -> {
            Timber.e(throwable);
            return null;
        }));
    }

    public void updateTerritories() {
        disposable.add(api.getTerritories()
                          .subscribe(territories -> {
                              // Clearing first means territories missing from the new response do
                              // not survive. It also marks the cached list for rebuild before
                              // getTerritoryList is called below.
                              _territoryContainer.clearEntries();
                              for (Territory territory : territories) {
                                  _territoryContainer.saveEntry(new TerritoryViewModel(territory));
                              }
                              bus.post(new EventTerritoryUpdate(getTerritoryList()));
                          },
                                     Timber::e));
    }

    /**
     * Unwraps the view models in the container's map order, so the order need not match the API
     * response.
     */
    public List<Territory> getTerritoryList() {
        List<Territory> result = new ArrayList<>();
        for (TerritoryViewModel territory : _territoryContainer.modelList()) {
            result.add(territory.getTerritory());
        }
        return result;
    }

    public List<LocationDTO> getLocationsList() {
        return locationHandler.getLocationsList();
    }

    public List<LocationDTO> getLocationsPickerList() {
        return locationHandler.getLocationsPickerList();
    }

    public boolean isUserPositionAvailable() { return cachedUserLocation != null;}

    public LatLng getDefaultPosition() {
        // Throws NumberFormatException if either configured string is not a valid double.
        return new LatLng(Double.parseDouble(context.getResources()
                                                    .getString(R.string.config_map_territory_default_location_lat)),
                          Double.parseDouble(context.getResources()
                                                    .getString(R.string
                                                                       .config_map_territory_default_location_lon)));
    }

    public LatLng getUserPosition() {
        return cachedUserLocation == null ? null : new LatLng(cachedUserLocation.getLatitude(),
                                                              cachedUserLocation.getLongitude());
    }

    public synchronized Location getMostRecentLocation() {
        return cachedUserLocation;
    }

    public synchronized void subscribeToUpdates(LocationUpdateReceiver receiver) {
        locationUpdateReceivers.add(new WeakReference<>(receiver));
        // The new receiver gets the cached fix at once, which may be null when no position is
        // known yet.
        receiver.onLocationUpdate(getMostRecentLocation()); // always provide recent location
    }

    private void notifyUserLocationUpdate(Location location) {
        for (WeakReference<LocationUpdateReceiver> ref : locationUpdateReceivers) {
            LocationUpdateReceiver receiver = ref.get();
            if (receiver != null) receiver.onLocationUpdate(location);
        }
        // The event carries null when location is null, because getUserPosition reads the cache
        // just updated.
        new EventUserPositionUpdate(getUserPosition()).post();
    }

    public LocationDTO getUserLocation(UserAccount userProfile) {
        if (userProfile == null) return null;
        return getLocationOfId(userProfile.getLocationId());
    }

    @Override
    public void onConnected(Bundle bundle) {
        Activity locationActivity = this.locationActivity.get();
        if (locationActivity == null) {
            Timber.e("Google Api Client connected but unable to update locations; activity is null!");
            return;
        }

        try {
            // Only asks for the last known fix when nothing is cached, then starts periodic
            // updates. On a first connection, this is the call that finally sets the state to
            // ENABLED.
            if (cachedUserLocation == null) forceUpdateLocation(locationActivity);
            setPositionUpdateEnabled(locationActivity);
        } catch (SecurityException se) {
            // Sollte nicht passieren (!)
            Timber.e("Google Api Client connected but unable to update locations; permissions are missing!");
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void forceUpdateLocation(final Activity locationActivity) {
        FusedLocationProviderClient locationProviderClient =
                LocationServices.getFusedLocationProviderClient(locationActivity);
        // getLastLocation can deliver null, which then clears the cache and is passed on as null.
        locationProviderClient.getLastLocation().addOnSuccessListener(location -> {
            cachedUserLocation = location;
            notifyUserLocationUpdate(cachedUserLocation);
        });
    }


    @Override
    public void onConnectionSuspended(int i) {
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.e("Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Three cases: no client yet (build it and connect), a client that is idle (reconnect and wait
     * for onConnected), or a client that is connected or connecting. Only the third sets ENABLED.
     * The first case still stores the Activity and requests updates. onConnected later calls back
     * here to set the state.
     */
    public void setPositionUpdateEnabled(Activity locationActivity) {
        if (positionUpdateState == PositionUpdateState.ENABLED) return;

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(locationActivity).addConnectionCallbacks(this)
                                 .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
            googleApiClient.connect();
        } else if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
            googleApiClient.connect();
            return; // retry when client is connected
        } else {
            positionUpdateState = PositionUpdateState.ENABLED;
            forceUpdateLocation(locationActivity); // request last known location, delivered asynchronously
        }

        // Must be stored before onConnected fires, since the callback returns early if this
        // reference is empty.
        this.locationActivity = new WeakReference<>(locationActivity);

        // Asks for high-accuracy fixes about every 3000 ms, and never faster than every 2000 ms.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL_MILLISECONDS)
                       .setFastestInterval(FASTEST_UPDATE_INTERVAL_MILLISECONDS)
                       .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        FusedLocationProviderClient locationProviderClient =
                LocationServices.getFusedLocationProviderClient(locationActivity);
        // Delivering on the main looper keeps the callback on the UI thread.
        locationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location cachedLocation = cachedUserLocation;
            Location location = locationResult.getLastLocation();

            // Example: a fix 3 m from the cached one is ignored, while one 7 m away replaces it
            // and notifies. The first fix always passes because the cache is null.
            if (cachedLocation == null || cachedLocation.distanceTo(location) >= USER_POSITION_UPDATE_THRESHOLD_METERS) {
                cachedUserLocation = location;
                notifyUserLocationUpdate(cachedUserLocation);
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            if (!locationAvailability.isLocationAvailable()) {
                cachedUserLocation = null;
                notifyUserLocationUpdate(null);
            }
        }
    };

    /**
     * Returns early when already disabled or when the client is missing or not connected. In the
     * PAUSED state the state and client connection are kept and only the location updates are
     * removed.
     */
    public void setPositionUpdateDisabled(Activity locationActivity) {
        if (positionUpdateState == PositionUpdateState.DISABLED) return;
        if (googleApiClient == null || !googleApiClient.isConnected()) return;
        if (positionUpdateState != PositionUpdateState.PAUSED) {
            positionUpdateState = PositionUpdateState.DISABLED;
            googleApiClient.disconnect();
        }
        this.locationActivity = new WeakReference<>(locationActivity);

        LocationServices.getFusedLocationProviderClient(locationActivity).removeLocationUpdates(locationCallback);
    }

    /**
     * Only moves from ENABLED with a connected client. Setting PAUSED before delegating makes
     * setPositionUpdateDisabled skip the disconnect.
     */
    public void setPositionUpdatePaused(Activity locationActivity) {
        if (positionUpdateState == PositionUpdateState.PAUSED) return;
        if (positionUpdateState == PositionUpdateState.DISABLED) return;
        if (googleApiClient == null || !googleApiClient.isConnected()) return;

        positionUpdateState = PositionUpdateState.PAUSED;
        setPositionUpdateDisabled(locationActivity);
    }

    public void setPositionUpdateResumed(Activity locationActivity) {
        if (positionUpdateState == PositionUpdateState.ENABLED) return;
        // No checks needed, setPositionUpdateEnabled() will do them for all call-conditions, since
        //                                                                  positionUpdateState can
        // differ from googleApiClient state.isConnected
        setPositionUpdateEnabled(locationActivity);
    }

    /**
     * An IllegalArgumentException from the distance helper becomes a null result; the log text
     * ties this to a null position. The float result is widened to double.
     */
    public Double getDistanceMetersFromUser(LatLng targetPosition){
        try {
            return (double) Util.latLngDistance(getUserPosition(), targetPosition);
        }catch(IllegalArgumentException e){
            Timber.d("Unable to calculate distance from user; one or more locations are null!");
            return null;
        }
    }

    public boolean isWithinReach(VehicleBase vehicleBase, float distanceCheckRadiusMeters) {
        if(vehicleBase == null){
            Timber.e("vehicle reach can not determined; vehicle is null!");
            return false;
        }

        Double userDistance = getDistanceMetersFromUser(vehicleBase.getPosition());
        if(userDistance == null){
            Timber.e("Car reach can not determined; no user position!");
            return false;
        }

        // The boundary is inclusive. Example: a radius of 50 and a distance of exactly 50 gives
        // true.
        return userDistance <= distanceCheckRadiusMeters;
    }

    /**
     * Builds a value such as "en-US" from the default Locale. The double-brace form makes an
     * anonymous HashMap subclass.
     */
    public static HashMap<String, String> getLocaleHeader() {
        @SuppressWarnings("serial")
        HashMap<String, String> headers = new HashMap<String, String>() {{
            put("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        }};
        return headers;
    }

    public String formatDistance(Double meters) {
        if (meters == null) return "- m";
        // Example: 999.6 rounds to 1000 and is still formatted in meters because the check uses
        // the unrounded value; 1500 becomes formatKilometers(1.5).
        return meters < 1000 ? fleetFormat.formatMeters(((int) Math.round(meters))) : fleetFormat.formatKilometers(
                meters / 1000);
    }

    public void destroy() {
        // clear() disposes the territory and location subscriptions but leaves the composite
        // usable. It does not remove the fused location updates.
        disposable.clear();
    }

    /**
     * Linear scan that returns the first matching id, or null when none match.
     */
    public LocationDTO getLocationOfId(int id) {
        for (LocationDTO location : getLocationsList()) {
            if (location.getLocationId() ==id) return location;
        }
        return null;
    }

    /**
     * Searches the given list rather than the handler's. A null vehicle throws when the first
     * entry is compared.
     */
    public LocationDTO getVehicleLocation(List<LocationDTO> locations, VehicleBase vehicle){
        for(LocationDTO location : locations){
            if(location.getLocationId() == vehicle.getLocationId()){
                return location;
            }
        }
        return null;
    }

    /**
     * Returns the first entry flagged default, or null if none is.
     */
    public LocationDTO getDefaultLocation(){
        for(LocationDTO location : getLocationsList()){
            if(location.isDefault()) return location;
        }
        return null;
    }

    public static class EventTerritoryUpdate extends AppEvent {
        List<Territory> territoryList;

        EventTerritoryUpdate(List<Territory> territoryList) {
            this.territoryList = territoryList;
        }
    }

    public static class EventLocationUpdate extends AppEvent {
    }

    /**
     * The position may be null when location has become unavailable. The private constructor means
     * only this class creates it.
     */
    public static class EventUserPositionUpdate extends AppEvent {
        public LatLng position;

        private EventUserPositionUpdate(LatLng position) {
            this.position = position;
        }
    }

    public interface LocationUpdateReceiver {
        /**
         * May be called with null, both when subscribing before a fix exists and when location
         * becomes unavailable.
         */
        void onLocationUpdate(Location location);
    }


}
