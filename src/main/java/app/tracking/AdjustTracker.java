/*
 * Sends the app's analytics events to the Adjust SDK. Each tracking method reads an event token
 * from string resources and returns without sending anything when that token is empty. Otherwise
 * it builds an AdjustEvent, adds callback parameters taken from the user, location and reservation
 * providers, and hands it to trackEvent, which adds the device identifier and passes it to Adjust.
 * Several interface methods have empty bodies, so those calls reach Adjust as nothing. The
 * constructor fills the injected fields before any method can run. The nested lifecycle callbacks
 * forward activity resume and pause to Adjust.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.R;
import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.model.UserAccount;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

/**
 * Tracker currently used to just track events.
 */
public class AdjustTracker implements TrackerInterface {

    @Inject
    protected UserDataProvider userDataProvider;

    @Inject
    protected Context context;

    @Inject
    protected LocationDataProvider locationDataProvider;

    @Inject
    protected ReservationDataProvider reservationDataProvider;

    private Reservation reservation;

    /**
     * Package-private, so only code in app.tracking can create an instance. The inject call must
     * stay first, because every tracking method reads context and the providers.
     */
    AdjustTracker() {
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    public void trackAppStarted() {

        // The token comes from a string resource that is looked up on every call. When the
        // resource is empty the method returns without sending, so this event is skipped.
        String eventToken = context.getResources().getString(R.string.track_app_started);

        if(!eventToken.isEmpty()) {
            // Either lookup may return null. A null position or a null user only drops its own
            // callback parameters; the event is still sent.
            LatLng position = locationDataProvider.getUserPosition();
            UserAccount user = userDataProvider.getCurrentUser();

            AdjustEvent event = new AdjustEvent(eventToken);

            if(position != null) {
                // String.valueOf gives Java's decimal text for the double, so a latitude of 52.52
                // is sent as "52.52".
                String lat = String.valueOf(position.latitude);
                String lon = String.valueOf(position.longitude);

                event.addCallbackParameter("device_longitude", lon);
                event.addCallbackParameter("device_latitude", lat);
            }

            if(user != null) {
                // Callback parameters are forwarded by Adjust to the app's server callbacks. Both
                // the id and the reference are converted with String.valueOf before they are
                // added.
                event.addCallbackParameter("customerId", String.valueOf(user.getUserId()));
                event.addCallbackParameter("customer_reference", String.valueOf(user.getUserReference()));
            }

            trackEvent(event);
        }
    }

    @Override
    public void trackAppResumed() {

        // Builds the same parameters as trackAppStarted, only under a different token. Keep the
        // two payloads in step if either changes.
        String eventToken = context.getResources().getString(R.string.track_app_resumed);

        if(!eventToken.isEmpty()) {
            LatLng position = locationDataProvider.getUserPosition();
            UserAccount user = userDataProvider.getCurrentUser();

            AdjustEvent event = new AdjustEvent(eventToken);

            if(position != null) {
                String lat = String.valueOf(position.latitude);
                String lon = String.valueOf(position.longitude);

                event.addCallbackParameter("device_longitude", lon);
                event.addCallbackParameter("device_latitude", lat);
            }

            if(user != null) {
                event.addCallbackParameter("customerId", String.valueOf(user.getUserId()));
                event.addCallbackParameter("customer_reference", String.valueOf(user.getUserReference()));
            }

            trackEvent(event);
        }
    }

    @Override
    public void trackDeepLinkOpened(String deepLink) {

        String eventToken = context.getResources().getString(R.string.track_deeplink_opened);

        if(!eventToken.isEmpty()) {
            AdjustEvent event = new AdjustEvent(eventToken);
            // The deep link text goes unchanged as the only parameter besides the device
            // identifier that trackEvent adds.
            event.addCallbackParameter("deeplink", deepLink);
            trackEvent(event);
        }
    }

    @Override
    public void trackLogin() {

        String eventToken = context.getResources().getString(R.string.track_login);

        if(!eventToken.isEmpty()) {
            UserAccount user = userDataProvider.getCurrentUser();
            AdjustEvent event = new AdjustEvent(eventToken);

            if(user != null) {
                event.addCallbackParameter("customerId", String.valueOf(user.getUserId()));
                event.addCallbackParameter("customer_reference", String.valueOf(user.getUserReference()));
            }

            trackEvent(event);
        }
    }

    @Override
    public void trackLogout() {

        String eventToken = context.getResources().getString(R.string.track_logout);

        if(!eventToken.isEmpty()) {
            // Reads the current user at call time. Call this before the provider drops the user,
            // or customerId is missing from the event.
            UserAccount user = userDataProvider.getCurrentUser();
            AdjustEvent event = new AdjustEvent(eventToken);

            if(user != null) {
                // Logout sends only customerId, unlike login, which also sends customer_reference.
                event.addCallbackParameter("customerId", String.valueOf(user.getUserId()));
            }

            trackEvent(event);
        }
    }

    @Override
    public void trackStartRegistration() {

        String eventToken = context.getResources().getString(R.string.track_start_registration);

        if(!eventToken.isEmpty()) {
            AdjustEvent event = new AdjustEvent(eventToken);
            // Registration start reads no account and carries only the position, when one is
            // known.
            LatLng position = locationDataProvider.getUserPosition();
            if(position != null) {
                String lat = String.valueOf(position.latitude);
                String lon = String.valueOf(position.longitude);

                event.addCallbackParameter("device_longitude", lon);
                event.addCallbackParameter("device_latitude", lat);
            }
            trackEvent(event);
        }
    }

    @Override
    public void trackEndRegistration() {

        String eventToken = context.getResources().getString(R.string.track_end_registration);

        if(!eventToken.isEmpty()) {
            AdjustEvent event = new AdjustEvent(eventToken);
            LatLng position = locationDataProvider.getUserPosition();
            // customerId is present only if the provider already holds the new account when this
            // runs.
            UserAccount user = userDataProvider.getCurrentUser();

            if(position != null) {
                String lat = String.valueOf(position.latitude);
                String lon = String.valueOf(position.longitude);

                event.addCallbackParameter("device_longitude", lon);
                event.addCallbackParameter("device_latitude", lat);
            }

            if(user != null) {
                event.addCallbackParameter("customerId", String.valueOf(user.getUserId()));
            }
            trackEvent(event);
        }
    }

    @Override
    public void trackRideStarted() {

        String eventToken = context.getResources().getString(R.string.track_ride_started);

        if(!eventToken.isEmpty()) {
            UserAccount user = userDataProvider.getCurrentUser();
            // Uses the provider's active reservation, so call this while the reservation is still
            // active. Its id becomes the Adjust order id, which Adjust uses for deduplication.
            Reservation activeReservation = reservationDataProvider.getActiveReservation();
            AdjustEvent event = new AdjustEvent(eventToken);

            if(user != null) {
                event.addCallbackParameter("customerId", String.valueOf(user.getUserId()));
            }

            if(activeReservation != null) {
                event.addCallbackParameter("carId", String.valueOf(activeReservation.getCarId()));
                event.setOrderId(String.valueOf(activeReservation.getId()));
            }

            trackEvent(event);
        }
    }

    @Override
    public void trackRideEnded(Reservation reservation) {

        String eventToken = context.getResources().getString(R.string.track_ride_ended);

        if(!eventToken.isEmpty()) {
            UserAccount user = userDataProvider.getCurrentUser();
            AdjustEvent event = new AdjustEvent(eventToken);

            if(user != null) {
                event.addCallbackParameter("customerId", String.valueOf(user.getUserId()));
            }

            // Unlike trackRideStarted, the reservation is passed in. With null, the event goes out
            // with no carId, no revenue and no order id.
            if(reservation != null) {
                event.addCallbackParameter("carId", String.valueOf(reservation.getCarId()));
                event.addCallbackParameter("carId", String.valueOf(reservation.getCarId()));

                // Revenue is the reservation's cost paired with its currency code, for example
                // 12.5 with "EUR".
                event.setRevenue(reservation.getCost(), reservation.getCurrencyCode());
                event.setOrderId(String.valueOf(reservation.getId()));
            }

            trackEvent(event);
        }
    }

    /**
     * This tracker sends nothing for this call; FlurryTracker records the duration instead.
     */
    @Override
    public void trackCustomReservationDuration(long customReservationDurationInMinutes) {
    }

    @Override
    public void trackNotificationReadMore(String messageId) {
    }

    @Override
    public void trackNotificationDismissed(String messageId) {
    }

    @Override
    public void trackPermissionGPSGranted() {

        String eventToken = context.getResources().getString(R.string.track_permission_gps_granted);

        if(!eventToken.isEmpty()) {
            // No parameters are added beyond the device identifier. Granted and denied are told
            // apart only by their separate tokens.
            AdjustEvent event = new AdjustEvent(eventToken);
            trackEvent(event);
        }
    }

    @Override
    public void trackPermissionGPSDenied() {

        String eventToken = context.getResources().getString(R.string.track_permission_gps_denied);

        if(!eventToken.isEmpty()) {
            AdjustEvent event = new AdjustEvent(eventToken);
            trackEvent(event);
        }
    }

    @Override
    public void trackUiContactSupport(String medium) {
    }

    @Override
    public void trackUiQuickOpenButton() {
    }

    @Override
    public void trackUiRelocateButton() {
    }

    @Override
    public void trackUiAfterRentalPictureTaken() {
    }

    @Override
    public void trackUiAfterRentalPictureSkipped() {
    }

    @Override
    public void trackUiRegistrationPaymentMethodSkipped() {
    }

    @Override
    public void trackUiReservationButton() {
    }

    @Override
    public void trackUiShareWithFriends() {

        String eventToken = context.getResources().getString(R.string.track_ui_share_with_friends);

        if(!eventToken.isEmpty()) {
            AdjustEvent event = new AdjustEvent(eventToken);
            trackEvent(event);
        }
    }

    @Override
    public void trackUiMenuEntrySelected(String selectedEntry) {
    }

    @Override
    public void trackUiScreen(TraceableScreen.ScreenIdentifier screenIdentifier) {
    }

    /**
     * Every event built in this class passes through here, so each one carries the device
     * identifier, keyed by its type, before Adjust.trackEvent sends it.
     */
    private void trackEvent(AdjustEvent event) {
        // Add standard parameters & track event

        TrackingManager.TrackingDeviceIdentifier tdid = TrackingManager.getDeviceIdentifier(context);
        event.addCallbackParameter(tdid.type, tdid.value);

        Adjust.trackEvent(event);
    }

    /**
     * Activity Lifecycle Callbacks
     */
    public static final class AdjustLifecycleCallbacks  implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            // Adjust needs onResume and onPause from each activity to measure sessions. These
            // calls only happen once the callbacks are registered with the Application through
            // registerActivityLifecycleCallbacks.
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Matches the resume above, so Adjust sees each activity leave the foreground.
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
