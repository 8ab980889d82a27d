/*
 * Keeps a cached view of the signed-in user, the user's current reservation and that reservation's
 * vehicle, updated from EventBus events. Each change is announced as an Update on a throttled
 * BehaviorSubject. A login event sets API credentials and the cached user; that cascades into
 * setCurrentReservation, which fetches the reservation and saves its id in shared preferences, and
 * then into setCurrentVehicle, which subscribes to the vehicle. Logout clears credentials, local
 * tables and the caches. The public getters read UserAccount and ReservationDataProvider directly,
 * while Update reads the caches. The stored reservation id is shared with
 * onCarReservationHandlingResponse, which starts the after-rental flow once no reservation is
 * active.
 */
package app.global;

import android.content.Context;
import android.content.SharedPreferences;

import app.ActivityAccessor;
import app.api.ApiAdapter;
import app.cardview.CardFragment;
import app.common.FleetLocalConfig;
import app.communication.requests.CarReservationHandlingRequest;
import app.communication.responses.CarReservationHandlingResponse;
import app.controller.ReservationController;
import app.controller.vehicle.VehicleController;
import app.handler.AfterRentalNavigationHandler;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.model.UserAccount;
import app.tracking.AnalyticsWrapper;
import app.vehicle.VehicleBase;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.fleetapi.configuration.ApiConfiguration;
import com.sysarel.fleetapi.configuration.Credential;
import com.sysarel.fleetapi.persistence.AppDatabase;
import com.sysarel.fleetapi.repository.reservation.LatLng;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CurrentUserViewModel {
    // These values needs to be changed if for some reason ids of "no reservation" or "no vehicle" will be changed to something else.
    private final static long NO_RESERVATION = 0;
    private final static long NO_VEHICLE = 0;

    /**
     * Caches are written only by the event handlers and their callbacks and read through Update,
     * so they can differ from what getCurrentUser and getCurrentReservation return.
     */
    private UserAccount cachedCurrentUser;
    private Reservation cachedCurrentReservation;
    private VehicleBase cachedCurrentVehicleBase;

    @Inject protected UserDataProvider userDataProvider;
    @Inject protected ReservationDataProvider reservationDataProvider;
    @Inject protected Context context;
    @Inject protected ApiAdapter api;
    @Inject protected EventBus bus;
    @Inject protected VehicleController vehicleController;
    @Inject protected FleetLocalConfig localConfig;
    @Inject protected CustomerConfiguration remoteConfig;
    @Inject protected ActivityAccessor activityAccessor;
    @Inject protected LocationDataProvider locationDataProvider;
    @Inject protected AnalyticsWrapper analytics;
    @Inject protected ReservationController reservationController;

    /**
     * The single live vehicle subscription; it is disposed before a new one replaces it and when
     * the session is cleared.
     */
    private Disposable vehicleObserver;

    /**
     * A BehaviorSubject replays the latest Update to each new subscriber. throttleLast passes on
     * only the last Update of each 500 ms window, so a user, reservation and vehicle change
     * arriving within 300 ms reach subscribers as one emission.
     */
    private BehaviorSubject<Update> onUpdate = BehaviorSubject.create();
    private Observable<Update> onUpdateThrottled = onUpdate.throttleLast(500, TimeUnit.MILLISECONDS);

    /**
     * Injection must come before register, because bus is an injected field and the event handlers
     * use the other injected fields.
     */
    public CurrentUserViewModel() {
        ApplicationModule.getComponent().inject(this);
        bus.register(this);
    }

    @Override
    protected void finalize() throws Throwable {
        clearCurrentSession();
        bus.unregister(this);

        super.finalize();
    }

    public UserAccount getCurrentUser() {
        return UserAccount.get(context);
    }

    /**
     * Returns null for a signed-out user, otherwise whatever ReservationDataProvider reports as
     * active; cachedCurrentReservation is not consulted.
     */
    public Reservation getCurrentReservation() {
        if (!isUserAuthorized()) {
            return null;
        }

        return reservationDataProvider.getActiveReservation();
    }

    /**
     * onFetch is called directly with null when there is no active reservation; otherwise the API
     * call is made with the reservation's car id and is responsible for calling onFetch.
     */
    public void getCurrentVehicle(final ApiAdapter.OnFetchVehicle onFetch) {
        final Reservation reservation = getCurrentReservation();

        if (reservation != null && isReservationActive()) {
            final long vehicleId = reservation.getCarId();
            api.getVehicle(vehicleId, onFetch);
        } else {
            onFetch.onFetch(null);
        }
    }

    public Observable<Update> getOnUpdate() {
        return onUpdateThrottled;
    }

    public boolean isUserAuthorized() {
        return getCurrentUser() != null;
    }

    /**
     * A signed-out user counts as blocked; the second null check covers getCurrentUser returning
     * null when it is read again.
     */
    public boolean isUserBlocked() {
        if (!isUserAuthorized()) {
            return true;
        }
        final UserAccount user = getCurrentUser();
        return user != null ? user.isBlocked() : true;
    }

    public boolean isReservationActive() {
        return getCurrentReservation() != null;
    }


    /**
     * Only a real change of user posts an Update and derives the reservation id: a user with
     * reservation id 42 leads to setCurrentReservation(42), while a null user or null id leads to
     * NO_RESERVATION.
     */
    private void setCurrentUser(final UserAccount user) {
        final UserAccount oldUser = cachedCurrentUser;
        cachedCurrentUser = user;

        if(!UserAccount.equal(oldUser, user)) {
            postDataUpdate();

            final long reservationId = user != null && user.getReservationId() != null ? user.getReservationId().intValue() : NO_RESERVATION;
            setCurrentReservation(reservationId);
        }
    }

    /**
     * A change is detected against the id saved in preferences, not the cached reservation. For
     * example, if preferences hold 42, an incoming 42 with equal attributes does nothing, while an
     * incoming 0 requests an update for 42 and clears the vehicle.
     */
    private void setCurrentReservation(final long reservationId) {
        final SharedPreferences prefs = context.getSharedPreferences("com.levy.app", Context.MODE_PRIVATE);
        final long oldReservationId = prefs.getLong("car.reservation.current.id", NO_RESERVATION);
        final Reservation oldReservation = oldReservationId != NO_RESERVATION ? reservationDataProvider.getReservation((int)oldReservationId) : null;

        if (reservationId != oldReservationId || !Reservation.equalAttributes(oldReservation, cachedCurrentReservation)) {
            if (reservationId == NO_RESERVATION) {
                // onCarReservationHandlingResponse handles UpdateReservation responses and resets
                // the stored id, so the preference is not cleared here.
                new CarReservationHandlingRequest().updateReservation(oldReservationId);

                setCurrentVehicle(NO_VEHICLE);
            } else {
                // Runs only with a cached user; the callback stores the
                // reservation, its id in prefs, then loads its vehicle.
                final UserAccount user = cachedCurrentUser;
                if (user == null) {
                    return;
                }
                reservationController.getReservation(user.getUserId(), reservationId, reservation -> {
                    // The user may have logged out while the request was in flight;
                    // clearCurrentSession nulls cachedCurrentUser, so the result is dropped
                    // instead of being stored.
                    if (cachedCurrentUser == null) {
                        return Unit.INSTANCE;
                    }
                    cachedCurrentReservation = reservation;
                    cachedCurrentUser.setReservationId(cachedCurrentReservation.getId());
                    prefs.edit().putLong("car.reservation.current.id", cachedCurrentReservation.getId()).apply();

                    postDataUpdate();

                    setCurrentVehicle(cachedCurrentReservation.getCarId());

                    return Unit.INSTANCE;
                }, error -> {
                    Timber.e(error);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * Does nothing when the id equals the cached vehicle's id, where a missing vehicle counts as
     * NO_VEHICLE; so a call with 0 while nothing is cached posts no Update.
     */
    private void setCurrentVehicle(final long vehicleId) {
        final long oldVehicleId = cachedCurrentVehicleBase != null ? cachedCurrentVehicleBase.getVehicleId() : NO_VEHICLE;

        if (vehicleId == oldVehicleId) {
            // nothing to do.
            return;
        }

        if (vehicleId == NO_VEHICLE) {
            cachedCurrentVehicleBase = null;
            postDataUpdate();
        } else {
            // Disposing first keeps the cache fed by one vehicle stream only, so an older vehicle
            // cannot overwrite the newer one.
            if (vehicleObserver != null) {
                vehicleObserver.dispose();
                vehicleObserver = null;
            }

            vehicleObserver = vehicleController.getVehicleById(vehicleId).subscribe(vehicleBase -> {
                cachedCurrentVehicleBase = vehicleBase;
                postDataUpdate();
            }, Timber::e);
        }
    }

    public boolean isInRegistrationProcess() {
        return userDataProvider.isInRegistrationProcess();
    }


    // Post data update to observers.
    private void postDataUpdate() {
        // An Update holds no snapshot: its getters read the caches at call time, so a subscriber
        // always sees the current values, even from an older emission.
        onUpdate.onNext(new Update());
    }

    /**
     * Only the in-memory state is reset; the reservation id stored in preferences is left as is.
     */
    private void clearCurrentSession() {
        // Stop listening to the vehicle
        if (vehicleObserver != null) {
            vehicleObserver.dispose();
            vehicleObserver = null;
        }

        cachedCurrentUser = null;
        cachedCurrentReservation = null;
        cachedCurrentVehicleBase = null;
    }



    @Subscribe
    public void onEventLogin(UserDataProvider.UserLogInEvent event) {
        // A login for a user whose attributes equal the cached user is ignored, so credentials are
        // not reset and the reservation is not fetched again.
        if (UserAccount.equalAttributes(event.user(), cachedCurrentUser)) {
            return;
        }

        // The V1 token becomes the version 3 bearer credential; the V4 token is set only when
        // present, otherwise the earlier V4 setting stays in place.
        ApiConfiguration.INSTANCE.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3, Credential.AuthenticationType.BEARER, event.user().getAccessTokenV1());
        if (event.user().getAccessTokenV4() != null) {
            ApiConfiguration.INSTANCE.setAuthentication(event.user().getAccessTokenV4());
        }
        setCurrentUser(event.user());
        // Posts EventActiveUserChanged on the bus, which is separate from the Update stream
        // returned by getOnUpdate.
        postUserUpdate();
    }

    @Subscribe
    public void onEventLogout(UserDataProvider.UserLogOutEvent event) {
        ApiConfiguration.INSTANCE.clearAuthentication();
        AppDatabase.Companion.clearAllTables();

        // the user has been logged out and all nested objects needs to be destroyed
        clearCurrentSession();
        postUserUpdate();
        // Posted after the caches are cleared, so subscribers read null user, reservation and
        // vehicle from this Update.
        postDataUpdate();
    }

    @Subscribe
    public void onActiveReservation(ReservationDataProvider.ReservationActiveUpdateEvent event) {
        Reservation reservation = event.activeReservation();
        // A null active reservation maps to NO_RESERVATION, which takes the branch that requests
        // an update and clears the vehicle.
        setCurrentReservation(reservation != null ? reservation.getId() : NO_RESERVATION);
    }

    /**
     * Delivered on the main thread, as it closes the card and starts navigation on the current
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarReservationHandlingResponse(final CarReservationHandlingResponse response) {
        // Once no reservation is active any more, start the after rental flow for the stored reservation and reset it.
        final SharedPreferences prefs = context.getSharedPreferences("com.levy.app", Context.MODE_PRIVATE);
        final long oldReservationId = prefs.getLong("car.reservation.current.id", NO_RESERVATION);
        final Reservation oldReservation = oldReservationId != NO_RESERVATION ? reservationDataProvider.getReservation((int)oldReservationId) : null;

        if ((response.requestType == CarReservationHandlingRequest.CarReservationHandlingType.UpdateReservation) && (reservationDataProvider.getActiveReservation() == null)) {
            // The flow runs only when the stored reservation is known locally, a user is signed in
            // and an open call succeeded. It also needs a foreground activity and a known
            // position; if either is missing, the flow is skipped, but the stored id is still
            // reset below.
            final boolean needFinishPayment = oldReservation != null && getCurrentUser() != null && oldReservation.getOpenCallSuccessfulTime() != null;

            if (needFinishPayment && activityAccessor.getCurrentActivity() != null && locationDataProvider.getUserPosition() != null) {
                new CardFragment.EventClose().post();

                AfterRentalNavigationHandler.INSTANCE.startAfterRentalFlow(activityAccessor.getCurrentActivity(), oldReservationId, oldReservation, new LatLng(locationDataProvider.getUserPosition().latitude, locationDataProvider.getUserPosition().longitude), getCurrentUser(), analytics, remoteConfig, localConfig);
            }

            // Reset whenever an UpdateReservation response arrives with no active reservation,
            // whether or not the flow started, so the flow is not retried for that reservation.
            cachedCurrentReservation = null;
            prefs.edit().putLong("car.reservation.current.id", NO_RESERVATION).apply();
        }
    }


    /**
     * Carries the model itself, so bus subscribers can query it directly after a login or logout.
     */
    public static class EventActiveUserChanged {
        public final CurrentUserViewModel model;

        public EventActiveUserChanged(CurrentUserViewModel model) {
            this.model = model;
        }
    }

    private void postUserUpdate() {
        bus.post(new EventActiveUserChanged(this));
    }


    // Emitted through onUpdate; reads the currently cached user, reservation and vehicle.
    public class Update {
        public UserAccount getCurrentUser() {
            return cachedCurrentUser;
        }

        public Reservation getCurrentReservation() {
            return cachedCurrentReservation;
        }

        public VehicleBase getCurrentVehicle() {
            return cachedCurrentVehicleBase;
        }

        /**
         * True only once both the reservation and its vehicle are cached, so it stays false while
         * the vehicle is still loading.
         */
        public boolean hasActiveReservation() {
            return cachedCurrentReservation != null && cachedCurrentVehicleBase != null;
        }
    }
}
