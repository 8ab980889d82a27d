/*
 * Fans app events out to several analytics backends, each switched on by a non-empty key resource
 * and the analytics opt-in. The constructor injects all dependencies first, then reads the
 * "analytics_opt_in" preference and passes it to each enable method and to Firebase collection.
 * Every TrackerInterface call goes through invokeTracking, which calls AdjustTracker and
 * FlurryTracker only when their availability flags are set. App start and resume also send an
 * app-open event with position and user id to TrackingHandler. A device identifier is built once
 * per process and cached in a static field.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.R;
import app.global.LocationDataProvider;
import app.handler.TrackingHandler;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.model.UserAccount;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sysarel.fleetanalytics.implementation.BrazeAnalytics;

import java.util.EnumSet;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public class TrackingManager implements TrackerInterface {

    /**
     * Used both as the SharedPreferences file name and as the key inside that file.
     */
    private static final String SHARED_PREFS_DEVICE_PRUUID = "app.tracking.device_PRUUID";
    // Identifier type keys
    private static final String PARAM_DEVICE_UUID = "device UUID";
    private static final String PARAM_DEVICE_PRUUID = "device PRUUID";

    /**
     * Static so that Adjust.onCreate and the lifecycle callback registration happen at most once
     * per process, even if enableAdjust runs again or more than one TrackingManager is built.
     */
    private static boolean isAdjustInitialized = false;

    /**
     * Only FLEETBIRD exists; trackAppOpen checks trackingMethods for it before sending to the
     * handler.
     */
    public enum TrackingMethod {
        FLEETBIRD,
    }

    @Inject
    protected Context context;

    @Inject
    protected Application application;

    @Inject
    protected LocationDataProvider locationProvider;

    @Inject
    protected SharedPreferences sharedPreferences;

    @Inject
    protected AnalyticsWrapper analyticsWrapper;

    @Inject
    protected TrackingHandler handler;

    @Inject
    protected FirebaseAnalytics firebaseAnalytics;

    /**
     * Assigned only by enableAdjust when isAdjustTrackingAvailable is true; invokeTracking reads
     * the flag before using it, so a null tracker is never passed on.
     */
    private AdjustTracker adjustTracker;
    private FlurryTracker flurryTracker;
    private boolean isAdjustTrackingAvailable;
    /**
     * If availability is later turned off, the tracker object stays assigned but invokeTracking no
     * longer reaches it.
     */
    private boolean isFlurryTrackingAvailable;
    private EnumSet<TrackingMethod> trackingMethods = EnumSet.of(TrackingMethod.FLEETBIRD);
    /**
     * Shared by all instances; it is read and written only inside the synchronized
     * getDeviceIdentifier.
     */
    private static TrackingDeviceIdentifier deviceIdentifier;
    /**
     * Set only in the constructor; the enable methods do not update it, and trackAppOpen reads it.
     */
    private boolean analyticsEnabled = false;

    public TrackingManager() {
        // Must come first: every later line reads injected fields such as sharedPreferences,
        // context and firebaseAnalytics.
        ApplicationModule.getComponent().inject(this);

        // A missing preference counts as opted in, because the default is true.
        analyticsEnabled = sharedPreferences.getBoolean("analytics_opt_in", true);
        enableAdjust(analyticsEnabled);
        enableFlurry(analyticsEnabled);
        enableBraze(analyticsEnabled);
        firebaseAnalytics.setAnalyticsCollectionEnabled(analyticsEnabled);
    }

    /**
     * Registers the Braze analytics object with the wrapper when both resources are non-empty and
     * isEnabled is true; in every other case it is removed. It does not read the opt-in preference
     * itself.
     */
    public void enableBraze(boolean isEnabled) {
        String apiKey = context.getResources().getString(R.string.braze_api_key);
        String endpoint = context.getResources().getString(R.string.braze_endpoint);
        if(!apiKey.isEmpty() && !endpoint.isEmpty() && isEnabled ) {
            analyticsWrapper.addAnalytics(context, BrazeAnalytics.INSTANCE);
        } else {
            analyticsWrapper.removeAnalytics(BrazeAnalytics.INSTANCE);
        }
    }

    public void enableFlurry(boolean isEnabled) {
        String apiKey = context.getResources().getString(R.string.flurry_api_key);
        // All three conditions must hold; for example, a non-empty key with the preference stored
        // as false and isEnabled true gives false.
        isFlurryTrackingAvailable = !apiKey.isEmpty() && sharedPreferences.getBoolean("analytics_opt_in", true) && isEnabled;
        if (isFlurryTrackingAvailable) {
            flurryTracker = new FlurryTracker();
        }
    }

    public void enableAdjust(boolean isEnabled) {
        String appToken = context.getResources().getString(R.string.adjust_app_id);
        // Same rule as Flurry, checked against the Adjust app id resource.
        isAdjustTrackingAvailable = !context.getResources().getString(R.string.adjust_app_id).isEmpty() && sharedPreferences.getBoolean("analytics_opt_in", true)  && isEnabled;
        if (!isAdjustTrackingAvailable) {
            return;
        }
        if (!isAdjustInitialized) {
            // Configures Adjust for the production environment with the app token read above.
            Adjust.onCreate(new AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION));
            application.registerActivityLifecycleCallbacks(new AdjustTracker.AdjustLifecycleCallbacks());
            isAdjustInitialized = true;
        }
        // A fresh AdjustTracker is created on every successful call, even when Adjust was already
        // initialised.
        adjustTracker = new AdjustTracker();
    }


    public void disposeFleetTracking() {
        // Only the handler is disposed; the Adjust and Flurry trackers are left as they are.
        handler.dispose();
    }

    /**
     * Returns device identifier for tracking including an identifier type. Falls back to a stored or newly created PRUUID if no Android ID is available.
     * @param context To access shared preferences and content resolver
     * @return Device identifier for tracking
     */
    static synchronized TrackingDeviceIdentifier getDeviceIdentifier(Context context) {
        if (deviceIdentifier == null) {
            // Tries the Android ID first, labelled "device UUID"; the value may be null when the
            // platform has none.
            deviceIdentifier = new TrackingDeviceIdentifier(PARAM_DEVICE_UUID, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            if (deviceIdentifier.value == null) {
                // Fallback path: the type switches to "device PRUUID" and the value comes from the
                // private preferences file.
                SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFS_DEVICE_PRUUID, Context.MODE_PRIVATE);

                deviceIdentifier.type = PARAM_DEVICE_PRUUID;
                deviceIdentifier.value = sharedPref.getString(SHARED_PREFS_DEVICE_PRUUID, null);

                // Generate a PRUUID if there is no value stored yet
                if (deviceIdentifier.value == null) {
                    // Example: on a first run with no Android ID, a random UUID is generated here
                    // and stored; later processes read the same value back at the line above.
                    deviceIdentifier.value = UUID.randomUUID().toString();

                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString(SHARED_PREFS_DEVICE_PRUUID, deviceIdentifier.value);
                    // apply() writes asynchronously, but the in-memory value is set already, so
                    // this call returns the new ID at once.
                    editor.apply();
                }
            }
        }

        return deviceIdentifier;
    }

    /**
     * Internal tracking identifier class for different kinds of identifiers.
     */
    static class TrackingDeviceIdentifier {
        String type;
        String value;

        TrackingDeviceIdentifier(String type, String value){
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Lets each public track method pass a lambda or method reference that invokeTracking runs
     * against each active tracker.
     */
    private interface TrackerHandler {
        void onInvokeTracking(TrackerInterface tracker);
    }

    @Override
    public void trackAppResumed() {
        LatLng lastLocation = locationProvider.getUserPosition();
        // The app-open event needs a known position; without one it is skipped, yet the
        // per-tracker call below still runs.
        if (lastLocation != null) {
            UserAccount currentAccount = UserAccount.get(context);
            // Null when no account is stored, so the handler gets a null user id.
            Long userId = currentAccount != null ? (long) currentAccount.getUserId(): null;
            trackAppOpen(lastLocation.latitude, lastLocation.longitude, userId);
        }
        invokeTracking(TrackerInterface::trackAppResumed);
    }

    @Override
    public void trackAppStarted() {

        LatLng lastLocation = locationProvider.getUserPosition();
        if (lastLocation != null) {
            UserAccount currentAccount = UserAccount.get(context);
            Long userId = currentAccount != null ? (long) currentAccount.getUserId(): null;
            trackAppOpen(lastLocation.latitude, lastLocation.longitude, userId);
        }
        invokeTracking(TrackerInterface::trackAppStarted);
    }

    /**
     * @param deepLink The deep link that was opened
     */
    @Override
    public void trackDeepLinkOpened(String deepLink) {
        invokeTracking(tracker -> tracker.trackDeepLinkOpened(deepLink));
    }

    @Override
    public void trackLogin() {
        invokeTracking(TrackerInterface::trackLogin);
    }

    @Override
    public void trackLogout() {
        invokeTracking(TrackerInterface::trackLogout);
    }

    @Override
    public void trackStartRegistration() {
        invokeTracking(TrackerInterface::trackStartRegistration);
    }

    @Override
    public void trackEndRegistration() {
        invokeTracking(TrackerInterface::trackEndRegistration);
    }

    @Override
    public void trackRideStarted() {
        invokeTracking(TrackerInterface::trackRideStarted);
    }

    @Override
    public void trackRideEnded(Reservation reservation) {
        invokeTracking(tracker -> tracker.trackRideEnded(reservation));
    }

    @Override
    public void trackCustomReservationDuration(long duration) {
        invokeTracking(tracker -> tracker.trackCustomReservationDuration(duration));
    }

    /**
     * @param messageId The id of the notification message
     */
    @Override
    public void trackNotificationReadMore(String messageId) {
        invokeTracking(tracker -> tracker.trackNotificationReadMore(messageId));
    }

    /**
     * @param messageId The id of the notification message
     */
    @Override
    public void trackNotificationDismissed(String messageId) {
        invokeTracking(tracker -> tracker.trackNotificationDismissed(messageId));
    }

    @Override
    public void trackPermissionGPSGranted() {
        invokeTracking(TrackerInterface::trackPermissionGPSGranted);
    }

    @Override
    public void trackPermissionGPSDenied() {
        invokeTracking(TrackerInterface::trackPermissionGPSDenied);
    }

    /**
     * @param contactMethod The method used to contact support
     */
    @Override
    public void trackUiContactSupport(String contactMethod) {
        invokeTracking(tracker -> tracker.trackUiContactSupport(contactMethod));
    }

    @Override
    public void trackUiQuickOpenButton() {
        invokeTracking(TrackerInterface::trackUiQuickOpenButton);
    }

    @Override
    public void trackUiRelocateButton() {
        invokeTracking(TrackerInterface::trackUiRelocateButton);
    }

    @Override
    public void trackUiAfterRentalPictureTaken() {
        invokeTracking(TrackerInterface::trackUiAfterRentalPictureTaken);
    }

    @Override
    public void trackUiAfterRentalPictureSkipped() {
        invokeTracking(TrackerInterface::trackUiAfterRentalPictureSkipped);
    }

    @Override
    public void trackUiRegistrationPaymentMethodSkipped() {
        invokeTracking(TrackerInterface::trackUiRegistrationPaymentMethodSkipped);
    }

    @Override
    public void trackUiReservationButton() {
        invokeTracking(TrackerInterface::trackUiReservationButton);
    }

    @Override
    public void trackUiShareWithFriends() {
        invokeTracking(TrackerInterface::trackUiShareWithFriends);
    }

    @Override
    public void trackUiMenuEntrySelected(String tappedItem) {
        invokeTracking(tracker -> tracker.trackUiMenuEntrySelected(tappedItem));
    }

    @Override
    public void trackUiScreen(TraceableScreen.ScreenIdentifier identifier) {
        invokeTracking(tracker -> tracker.trackUiScreen(identifier));
    }

    /**
     * Calls Adjust first and then Flurry; when neither flag is set, the event is dropped without
     * error.
     */
    private void invokeTracking(TrackerHandler tracker)  {
        if (isAdjustTrackingAvailable) {
            tracker.onInvokeTracking(adjustTracker);
        }
        if (isFlurryTrackingAvailable) {
            tracker.onInvokeTracking(flurryTracker);
        }
    }

    private void trackAppOpen(Double latitude, Double longitude, Long userId) {
        // Sends the event only when FLEETBIRD is in trackingMethods and the opt-in read in the
        // constructor was true.
        if (trackingMethods.contains(TrackingMethod.FLEETBIRD) && analyticsEnabled) {
            Timber.d("Tracked event: %s", "appOpen");
            handler.trackAppOpen(latitude, longitude, userId);
        }
    }
}
