/*
 * Sends the app's analytics events to Flurry. The constructor first fills the injected fields and
 * then starts FlurryAgent with logging enabled and an API key read from resources. Each tracking
 * method fills a fresh HashMap of parameters and calls logEvent, which adds the device identifier
 * and logs the event under a constant name from Event. The app-start, app-resume, deep-link and
 * login paths also call setSessionUser, which sets a hashed user id on the Flurry session.
 * currentScreen is the only state kept between calls; it suppresses repeated screen-view events.
 */
package app.tracking;

import android.content.Context;

import app.R;
import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.model.UserAccount;
import app.util.HashUtil;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.model.LatLng;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class FlurryTracker implements TrackerInterface {

    @Inject
    protected UserDataProvider userDataProvider;

    @Inject
    protected ReservationDataProvider reservationDataProvider;

    @Inject
    protected Context context;

    @Inject
    protected LocationDataProvider locationDataProvider;

    /**
     * Name of the last screen logged by trackUiScreen. It is null until the first screen is
     * logged.
     */
    private String currentScreen = null;

    public FlurryTracker() {

        // Must run before the builder below, because build reads context, which is null until
        // injection.
        ApplicationModule.getComponent().inject(this);

        // init Flurry
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(context, context.getResources().getString(R.string.flurry_api_key));
    }

    @Override
    public void trackAppStarted() {

        UserAccount user = userDataProvider.getCurrentUser();
        // Either value may be null. A null only leaves its keys out of the map; the event is still
        // logged.
        LatLng position = locationDataProvider.getUserPosition();

        Map<String, String> eventParams = new HashMap<>();

        if (user != null) {
            eventParams.put(Param.USER_ID, String.valueOf(user.getUserId()));
        }

        if (position != null) {
            final String lat = String.valueOf(position.latitude);
            final String lon = String.valueOf(position.longitude);

            eventParams.put(Param.LAT, lat);
            eventParams.put(Param.LONG, lon);
        }

        // Sets the Flurry session user before the event is logged, so that user is already in
        // place when the event is recorded.
        setSessionUser(user);

        logEvent(Event.APP_STARTED, eventParams);
    }

    @Override
    public void trackAppResumed() {

        UserAccount user = userDataProvider.getCurrentUser();
        LatLng position = locationDataProvider.getUserPosition();

        Map<String, String> eventParams = new HashMap<>();

        if (user != null) {
            eventParams.put(Param.USER_ID, String.valueOf(user.getUserId()));
        }

        if (position != null) {
            final String lat = String.valueOf(position.latitude);
            final String lon = String.valueOf(position.longitude);

            eventParams.put(Param.LAT, lat);
            eventParams.put(Param.LONG, lon);
        }

        setSessionUser(user);

        logEvent(Event.APP_RESUMED, eventParams);
    }

    @Override
    public void trackDeepLinkOpened(String deepLink) {
        final UserAccount user = userDataProvider.getCurrentUser();
        setSessionUser(user);

        Map<String, String> eventParams = new HashMap<>();
        // HashMap accepts null values, so a null deepLink is stored under "url" as null.
        eventParams.put(Param.URL, deepLink);
        logEvent(Event.DEEP_LINK_OPENED, eventParams);
    }

    @Override
    public void trackLogin() {
        UserAccount user = userDataProvider.getCurrentUser();

        Map<String, String> eventParams = new HashMap<>();

        if(user != null) {
            eventParams.put(Param.USER_ID, String.valueOf(user.getUserId()));
        }

        setSessionUser(user);

        logEvent(Event.LOGIN, eventParams);
    }

    @Override
    public void trackLogout() {
        UserAccount user = userDataProvider.getCurrentUser();
        Map<String, String> eventParams = new HashMap<>();
        if(user != null) {
            eventParams.put(Param.USER_ID, String.valueOf(user.getUserId()));
        }

        // Logout does not call setSessionUser, so the previously set Flurry user id is left
        // unchanged.
        logEvent(Event.LOGOUT, eventParams);
    }

    @Override
    public void trackStartRegistration() {
        // Logged with only the device identifier, because logEvent adds it to this empty map.
        logEvent(Event.REGISTRATION_STARTED, new HashMap<>());
    }

    @Override
    public void trackEndRegistration() {
        UserAccount user = userDataProvider.getCurrentUser();

        Map<String, String> eventParams = new HashMap<>();

        if(user != null) {
            eventParams.put(Param.USER_ID, String.valueOf(user.getUserId()));
        }

        logEvent(Event.REGISTRATION_ENDED, eventParams);
    }

    @Override
    public void trackRideStarted() {
        UserAccount user = userDataProvider.getCurrentUser();
        // Taken from the provider, so this must run while the reservation is still active; only
        // its id is logged.
        Reservation activeReservation = reservationDataProvider.getActiveReservation();

        Map<String, String> eventParams = new HashMap<>();

        if(user != null) {
            eventParams.put(Param.USER_ID, String.valueOf(user.getUserId()));
        }

        if (activeReservation != null) {
            eventParams.put(Param.RESERVATION_ID, String.valueOf(activeReservation.getId()));
        }

        logEvent(Event.RIDE_STARTED, eventParams);
    }

    @Override
    public void trackRideEnded(Reservation reservation) {

        // Returns early only for a non-null reservation that has no successful open time. A null
        // reservation still logs an event, with just the user id.
        if(reservation != null && reservation.getOpenCallSuccessfulTime() == null) {

            // Rides that were never successfully opened are not tracked.
            return;
        }

        UserAccount user = userDataProvider.getCurrentUser();

        Map<String, String> eventParams = new HashMap<>();

        if(user != null) {
            eventParams.put(Param.USER_ID, String.valueOf(user.getUserId()));
        }

        if (reservation != null) {
            eventParams.put(Param.RESERVATION_ID, String.valueOf(reservation.getId()));
            // Here DURATION holds seconds of usage. In trackCustomReservationDuration the same key
            // holds minutes, for example 1800 for a half-hour ride against 30 for a half-hour
            // custom reservation.
            eventParams.put(Param.DURATION, String.valueOf(reservation.getUsageTimeSeconds()));
        }

        logEvent(Event.RIDE_ENDED, eventParams);
    }

    @Override
    public void trackCustomReservationDuration(long customReservationDurationInMinutes) {

        UserAccount user = userDataProvider.getCurrentUser();

        Map<String, String> eventParams = new HashMap<>();

        if(user != null) {
            eventParams.put(Param.USER_ID, String.valueOf(user.getUserId()));
        }

        eventParams.put(Param.DURATION, String.valueOf(customReservationDurationInMinutes));

        logEvent(Event.CUSTOM_RESERVATION_DURATION, eventParams);
    }

    @Override
    public void trackNotificationReadMore(String messageId) {

        Map<String, String> eventParams = new HashMap<>();

        // A null messageId leaves the notification id key out of the map instead of storing null.
        if(messageId != null) {
            eventParams.put(Param.NOTIFICATION_ID, messageId);
        }

        logEvent(Event.NOTIFICATION_READ_MORE, eventParams);
    }

    @Override
    public void trackNotificationDismissed(String messageId) {

        Map<String, String> eventParams = new HashMap<>();

        if(messageId != null) {
            eventParams.put(Param.NOTIFICATION_ID, messageId);
        }

        logEvent(Event.NOTIFICATION_DISMISSED, eventParams);
    }

    @Override
    public void trackPermissionGPSGranted() {
        Map<String, String> eventParams = new HashMap<>();
        // Grant and denial share one event name and differ only in this "Yes" or "No" value.
        eventParams.put(Param.PERMISSION_GRANTED, "Yes");
        logEvent(Event.GPS_PERMISSION, eventParams);
    }

    @Override
    public void trackPermissionGPSDenied() {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put(Param.PERMISSION_GRANTED, "No");
        logEvent(Event.GPS_PERMISSION, eventParams);
    }

    @Override
    public void trackUiContactSupport(String medium) {
        Map<String, String> eventParams = new HashMap<>();
        // The medium is stored as given, so null is kept as a null value.
        eventParams.put(Param.METHOD, medium);
        logEvent(Event.SUPPORT_CONTACTED, eventParams);
    }

    @Override
    public void trackUiQuickOpenButton() {
        logEvent(Event.QUICK_OPEN_BUTTON_TAPPED, new HashMap<>());
    }

    @Override
    public void trackUiRelocateButton() {
        logEvent(Event.LOCATE_BUTTON_TAPPED, new HashMap<>());
    }

    @Override
    public void trackUiAfterRentalPictureTaken() {
        logEvent(Event.AFTER_RENTAL_PICTURE_TAKEN, new HashMap<>());
    }

    @Override
    public void trackUiAfterRentalPictureSkipped() {
        logEvent(Event.AFTER_RENTAL_PICTURE_SKIPPED, new HashMap<>());
    }

    @Override
    public void trackUiRegistrationPaymentMethodSkipped() {
        logEvent(Event.REGISTRATION_PAYMENT_METHOD_SKIPPED, new HashMap<>());
    }

    @Override
    public void trackUiReservationButton() {
        logEvent(Event.RESERVATION_BUTTON_TAPPED, new HashMap<>());
    }

    @Override
    public void trackUiShareWithFriends() {

        UserAccount user = userDataProvider.getCurrentUser();

        Map<String, String> eventParams = new HashMap<>();

        if (user != null) {
            eventParams.put(Param.USER_ID, String.valueOf(user.getUserId()));
        }

        logEvent(Event.APP_SHARED, eventParams);
    }

    @Override
    public void trackUiMenuEntrySelected(String selectedEntry) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put(Param.SELECTED_ENTRY, selectedEntry);
        logEvent(Event.MENU_SELECTION, eventParams);
    }

    @Override
    public void trackUiScreen(TraceableScreen.ScreenIdentifier screenIdentifier) {
        // A null screenIdentifier throws NullPointerException here.
        String screenName = screenIdentifier.name;

        // Logs only when the screen differs from the last one logged. For the sequence A, A, B, A,
        // events are logged for A, B and A, and the second A is skipped.
        if(currentScreen == null || !currentScreen.equals(screenName)) {
            currentScreen = screenName;
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put(Param.SCREEN_NAME, screenName);
            logEvent(Event.SCREEN_VIEW, eventParams);
        }
    }

    /**
     * Does nothing for a null user, so the earlier Flurry user id stays in place.
     */
    private void setSessionUser(UserAccount user) {
        // Send hashed user id in session.
        if (user != null) {

            String userId = String.valueOf(user.getUserId());

            try {
                // The id is passed through HashUtil.encrypt before it reaches Flurry. If that
                // throws NoSuchAlgorithmException, the error is logged and no user id is set.
                FlurryAgent.setUserId(HashUtil.encrypt(context, userId));
            } catch (NoSuchAlgorithmException e) {
                Timber.e(e);
            }
        }
    }

    private void logEvent(String eventName, Map<String, String> eventParams) {

        // Add standard parameters & track event
        TrackingManager.TrackingDeviceIdentifier tdid = TrackingManager.getDeviceIdentifier(context);
        // Changes the caller's map, which is always a fresh one in this class. put overwrites any
        // existing value under the same key.
        eventParams.put(tdid.type, tdid.value);

        FlurryAgent.logEvent(eventName, eventParams);
    }

    /**
     * Parameter keys are sent to Flurry verbatim. Renaming one changes the key stored for every
     * later event.
     */
    private static class Param {
        private static final String USER_ID = "user id";
        private static final String RESERVATION_ID = "reservation id";
        private static final String DURATION = "duration";
        private static final String LAT = "lat";
        private static final String LONG = "lon";
        private static final String METHOD = "method";
        private static final String PERMISSION_GRANTED = "granted";
        private static final String NOTIFICATION_ID = "notification id";
        private static final String SELECTED_ENTRY = "selected entry";
        private static final String SCREEN_NAME = "screen name";
        private static final String URL = "url";
    }

    /**
     * Event names are sent to Flurry verbatim. GPS_PERMISSION serves both the grant and the deny
     * calls.
     */
    private static class Event {
        private static final String APP_STARTED = "App Started";
        private static final String APP_RESUMED = "App Resumed";
        private static final String DEEP_LINK_OPENED = "Deep Link Opened";
        private static final String LOGIN = "Login";
        private static final String LOGOUT = "Logout";
        private static final String REGISTRATION_STARTED = "Registration Started";
        private static final String REGISTRATION_ENDED = "Registration Ended";
        private static final String REGISTRATION_PAYMENT_METHOD_SKIPPED = "Registration Payment Method skipped";
        private static final String RIDE_STARTED = "Ride Started";
        private static final String RIDE_ENDED = "Ride Ended";
        private static final String CUSTOM_RESERVATION_DURATION = "Custom Reservation Duration";
        private static final String NOTIFICATION_READ_MORE = "Notification Read More";
        private static final String NOTIFICATION_DISMISSED = "Notification Dismissed";
        private static final String GPS_PERMISSION = "GPS Permission";
        private static final String SUPPORT_CONTACTED = "Support Contacted";
        private static final String QUICK_OPEN_BUTTON_TAPPED = "Quick Open Button tapped";
        private static final String AFTER_RENTAL_PICTURE_TAKEN = "After Rental Picture taken";
        private static final String AFTER_RENTAL_PICTURE_SKIPPED = "After Rental Picture skipped";
        private static final String LOCATE_BUTTON_TAPPED = "Locate Button tapped";
        private static final String RESERVATION_BUTTON_TAPPED = "Reservation Button tapped";
        private static final String MENU_SELECTION = "Menu Selection";
        private static final String APP_SHARED = "App Shared";
        private static final String SCREEN_VIEW = "Screen View";
    }
}
