/*
 * Keeps the app's reservations, tracks which one is active for the current user, and holds the
 * reservation, trip and cancellation status flags. Server answers arrive as EventBus events:
 * onReservationResponse and onReservationHandlingResponse pass their lists to
 * receiveReservationData, which stores each reservation, picks the active one and marks the
 * vehicles of ended reservations as free. User events also set or clear the active reservation.
 * Every such change goes through setActiveReservation, which writes the id into the current user,
 * persists or deletes the reservation and posts ReservationActiveUpdateEvent. The status flags are
 * written to SharedPreferences when they change, and changes to the reservation-running flag are
 * also pushed through a BehaviorSubject.
 */
package app.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import app.CarSharingApplication;
import app.R;
import app.api.ApiAdapter;
import app.communication.requests.CarReservationHandlingRequest;
import app.communication.requests.ReservationRequest;
import app.communication.responses.CarReservationHandlingResponse;
import app.communication.responses.ReservationResponse;
import app.model.Reservation;
import app.model.UserAccount;
import app.vehicle.dto.VehicleDTO;

import com.sysarel.customcomponents.extension.ViewKt;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationDataProvider {
    /*
    ===================
    Local Event Classes
    ===================
     */

    public static class ReservationDataUpdateEvent {}

    /**
     * Posted by setActiveReservation whenever the active reservation changes; the carried
     * reservation is null when it was cleared.
     */
    public static class ReservationActiveUpdateEvent {

        private Reservation _activeReservation;
        public Reservation activeReservation() { return _activeReservation; }
        public ReservationActiveUpdateEvent(Reservation activeReservation) { _activeReservation = activeReservation; }
    }

    /*
    =====================
    Private Data Elements
    =====================
     */
    private boolean isTripRunning;
    /**
     * Together with isTripRunning, restored from SharedPreferences in the constructor and written
     * back only when a setter changes the value.
     */
    private boolean isReservationRunning;
    /**
     * Set by the reservation handling response: true after a successful cancellation, false after
     * create, open or a qualifying update.
     */
    private boolean isReservationCancelled;
    private static final String SHARED_PREFS_RESERVATION_RUNNING = "reservation.reservation.isrunning";
    private static final String SHARED_PREFS_TRIP_RUNNING = "reservation.trip.isrunning";
    private static final String SHARED_PREFS_RESERVATION_CANCELLED = "reservation.reservation.iscancelled";

    private static final int NO_TIME_DIFFERENCE = 0;
    /**
     * Holds every reservation received so far; receiveReservationData adds entries and
     * getReservation looks them up by reservation id.
     */
    private final IndexedModelContainer<Reservation> _reservationContainer = new IndexedModelContainer<>();
    /**
     * Emits each change of the reservation-running flag; as a BehaviorSubject it replays the
     * latest value to new subscribers and has none until the first change.
     */
    private final BehaviorSubject<Boolean> reservationStatusChangeObserver = BehaviorSubject.create();
    private final EventBus _eventBus;
    private final SharedPreferences sharedPreferences;
    private final Context context;
    private final ApiAdapter api;

    /**
     * Written only through setActiveReservation, which keeps the user's reservation id and the
     * persisted copy in step with it.
     */
    private Reservation _activeReservation = null;

    /*
    =================
    Public Properties
    =================
     */
    public List<Reservation> getReservationListHistory() {
        // Works on a copy, so removing active entries leaves the container untouched.
        List<Reservation> reservationListHistory = new ArrayList<>(_reservationContainer.modelList());
        for (Iterator<Reservation> iterator = reservationListHistory.iterator(); iterator.hasNext(); ) {
            Reservation reservation = iterator.next();
            // Drops reservations that have no end time or whose end time has not passed, leaving
            // only finished ones.
            if (isReservationActive(reservation)) {
                iterator.remove();
            }
        }
        return reservationListHistory;
    }

    /**
     * The cached reservation is checked before it is returned: if its end time has passed, or it
     * no longer matches the current user's reservation id, it is cleared (with the persisting and
     * event that clearing brings) and null is returned.
     */
    public Reservation getActiveReservation() {
        Reservation activeReservation = null;
        if (_activeReservation != null) {
            if (!isReservationActive(_activeReservation)) {
                setActiveReservation(null);
            }

            UserAccount userAccount = CarSharingApplication.userDataProvider().getCurrentUser();
            // The second null check on _activeReservation is needed because the expiry check above
            // may already have cleared the field.
            if (userAccount == null || userAccount.getReservationId() == null
                    || (_activeReservation != null && userAccount.getReservationId().intValue() != _activeReservation.getId())) {
                setActiveReservation(null);
            }

            activeReservation = _activeReservation;
        }
        return activeReservation;
    }

    /**
     * Without a current user the reservation is forced to null. Work happens only when the
     * reference changes, so passing the same object again neither persists nor posts, while a
     * different object with the same id does both.
     */
    private void setActiveReservation(Reservation reservation) {
        UserAccount account = CarSharingApplication.userDataProvider().getCurrentUser();
        if (account == null) {
            reservation = null;
        }

        if (_activeReservation != reservation) {
            _activeReservation = reservation;

            if (account != null) {
                if (reservation != null) {
                    account.setReservationId(reservation.getId());
                } else {
                    // 0 stands for no reservation; onUserDataUpdated treats an id of 0 the same
                    // way.
                    account.setReservationId(0L);
                }
                // The stored user, which CurrentUserViewModel.getCurrentUser reads, carries the id
                // as well.
                UserAccount.persist(context, account);
            }

            if (_activeReservation != null) {
                // The persisted copy follows the field: saved when a reservation is set, deleted
                // when it is cleared.
                Reservation.persist(context, _activeReservation);
            } else {
                Reservation.delete(context);
            }

            // Posted after the field and storage are updated, so listeners that read back see the
            // new state.
            _eventBus.post(new ReservationActiveUpdateEvent(_activeReservation));
        }
    }

    /*
    =============================
    Interface to change/load data
    =============================
     */

    /**
     *  Receives reservation data models, persists them and notifies listeners
     * @param reservationList     Reservation models to be processed
     */
    private void receiveReservationData(List<Reservation> reservationList) {
        // If several reservations in the list are active, the last one wins; if none is, the
        // current active reservation is left as it was.
        Reservation activeReservation = null;
        for (final Reservation reservation : reservationList) {
            // Saved before the activity check, so getReservation finds every received reservation,
            // ended or not.
            _reservationContainer.saveEntry(reservation);
            if (isReservationActive(reservation)) {
                activeReservation = reservation;
            } else {
                // The vehicle fetch is posted to the main thread and runs after this method
                // returns; the vehicle of the ended reservation is then marked free and saved, and
                // a null vehicle is skipped.
                new Handler(context.getMainLooper()).post(()
                        -> api.getVehicle(reservation.getCarId(), vehicle -> {
                    if (vehicle != null) {
                        vehicle.setReservationState(VehicleDTO.ReservationState.RESERVATION_STATE_FREE);
                        api.save(vehicle);
                    }
                }));
            }
        }

        if (activeReservation != null) {
            setActiveReservation(activeReservation);
        }

        // Posted once per list, also for an empty one, after all entries are stored.
        _eventBus.post(new ReservationDataUpdateEvent());
    }

    /**
     * Check if @param reservation is an active one
     * @param reservation   The reservation to be checked
     * @return  true, if there is a reservation and the end date is in the future or not set
     */
    public boolean isReservationActive(Reservation reservation) {
        if (reservation == null) {
            return false;
        }

        // No end time means an open-ended reservation, which counts as active.
        if (reservation.getSynchronizedEndTime() == null) {
            return true;
        }

        Date currentSystemTime = new Date(System.currentTimeMillis());
        // An end time equal to the current millisecond still counts as active: for an end of
        // 10:00:00.000 read at exactly that instant, compareTo gives 0.
        return reservation.getSynchronizedEndTime().compareTo(currentSystemTime) >= 0;
    }

    /**
     * @return      true, if there is an active reservation
     */
    public boolean hasActiveReservation() {
        // Reads the field directly, without the expiry and user checks of getActiveReservation, so
        // it can be true for a reservation that getActiveReservation would clear.
        return _activeReservation != null;
    }

    /**
     * Show a snackbar about the end of an reservation.
     */
    public void showReservationExpiredSnackbar(View view){
        // The strings come from the view's own context, not the stored one.
        Context context = view.getContext();
        ViewKt.showSnackBar(
                view,
                context.getString(R.string.alert_reservation_expired_message),
                context.getString(R.string.alert_reservation_expired_button_continue)
        );
    }

    /**
     * Emits and persists only when the value changes; the field is assigned either way.
     */
    public void setReservationRunning(boolean reservationRunning){
        if(isReservationRunning != reservationRunning){
            reservationStatusChangeObserver.onNext(reservationRunning);
            sharedPreferences.edit().putBoolean(SHARED_PREFS_RESERVATION_RUNNING, reservationRunning).apply();
        }

        isReservationRunning = reservationRunning;
    }

    /**
     * Persisted only when the value changes, like the other flags.
     */
    public void setTripRunning(boolean tripRunning){
        if(isTripRunning != tripRunning){
            sharedPreferences.edit().putBoolean(SHARED_PREFS_TRIP_RUNNING, tripRunning).apply();
        }

        isTripRunning = tripRunning;
    }

    public boolean isTripRunning() {
        return isTripRunning;
    }

    public void setReservationCancelled(boolean isReservationCancelled) {
        if(this.isReservationCancelled != isReservationCancelled){
            sharedPreferences.edit().putBoolean(SHARED_PREFS_RESERVATION_CANCELLED, isReservationCancelled).apply();
        }

        this.isReservationCancelled = isReservationCancelled;
    }

    public boolean isReservationCancelled() {
        return isReservationCancelled;
    }

    public BehaviorSubject<Boolean> getReservationStatusChangeObserver() {
        return reservationStatusChangeObserver;
    }

    /*
    =============
    EventBus mess
    =============
     */

    @Subscribe
    public void onReservationResponse(ReservationResponse response) {
        // Failed responses are ignored, so stored reservations and the active one stay as they
        // were.
        if (response.didSucceed()) {
            receiveReservationData(response.reservationList);
        }
    }

    @Subscribe
    public void onReservationHandlingResponse(final CarReservationHandlingResponse response) {
        if (response.didSucceed()) {
            // Only the first reservation of the response drives the vehicle update; an empty list
            // gives null and a vehicle lookup with car id 0.
            final Reservation reservation = response.reservationList.size() > 0 ? response.reservationList.get(0) : null;
            // All status work is posted to the main looper, while receiveReservationData below
            // runs at once on the calling thread without waiting for it.
            new Handler(context.getMainLooper()).post(() -> {
                // A cancelled reservation is no longer active from here on, not only once its
                // vehicle has been fetched, or a user update meanwhile would show it again.
                if (response.requestType == CarReservationHandlingRequest.CarReservationHandlingType.CancelReservation) {
                    setActiveReservation(null);
                }
                // Flags change only inside this callback, so they wait for the fetch to complete;
                // a null vehicle skips only the vehicle save, not the flag changes.
                api.getVehicle(reservation != null ? reservation.getCarId() : 0L, vehicle -> {
                switch (response.requestType) {
                    case UpdateReservation:
                        // Only an updated reservation with zero usage time and a set end time
                        // resets all three flags; any other update leaves them as they are.
                        if (reservation != null
                                && reservation.getUsageTimeSeconds() == 0
                                && reservation.getEndTime() != null) {
                            setTripRunning(false);
                            setReservationCancelled(false);
                            setReservationRunning(false);
                        }
                        break;
                    case OpenCar:
                        if (vehicle != null) {
                            vehicle.setReservationState(VehicleDTO.ReservationState.RESERVATION_STATE_OPENED);
                            api.save(vehicle);
                        }
                        setTripRunning(true);
                        setReservationCancelled(false);
                        setReservationRunning(false);
                        break;
                    case CreateReservation:
                        if (vehicle != null) {
                            vehicle.setReservationState(VehicleDTO.ReservationState.RESERVATION_STATE_RESERVED);
                            api.save(vehicle);
                        }
                        setTripRunning(false);
                        setReservationCancelled(false);
                        setReservationRunning(true);
                        break;
                    case CancelReservation:
                        if (vehicle != null) {
                            vehicle.setReservationState(VehicleDTO.ReservationState.RESERVATION_STATE_FREE);
                            api.save(vehicle);
                        }
                        // Cleared a second time because receiveReservationData may have set the
                        // reservation again after the first clearing.
                        setActiveReservation(null);
                        setTripRunning(false);
                        setReservationCancelled(true);
                        setReservationRunning(false);
                        break;

                    default:
                        break;
                }
            });
            });

            // Runs for every request type, so reservations in the response are stored and vehicles
            // of ended ones marked free here too.
            receiveReservationData(response.reservationList);
        }
    }

    @Subscribe
    public void onUserDataUpdated(UserDataProvider.UserDataUpdateEvent e) {
        UserAccount updatedUserAccount = e.user();
        // No user, no reservation id or an id of 0 all mean there is no active reservation.
        if(updatedUserAccount == null || updatedUserAccount.getReservationId() == null || updatedUserAccount.getReservationId().intValue() == 0) {
            setActiveReservation(null);
        } else {
            Reservation activeReservation = getReservation(e.user().getReservationId());
            if(activeReservation == null){
                // Unknown id: the reservation is requested from the server; its
                // ReservationResponse later arrives at onReservationResponse, where
                // receiveReservationData makes it active if it has not ended.
                new ReservationRequest().requestReservation(e.user().getReservationId());
            } else {
                setActiveReservation(activeReservation);
            }
        }
    }

    @Subscribe
    public void onUserLogOut(UserDataProvider.UserLogOutEvent e) {
        // At logout the current user is already gone, so setActiveReservation only deletes the
        // stored reservation and posts the event, and only if one was set.
        setActiveReservation(null);
    }

    /**
     * onUserDataUpdated takes a null result as the cue to request the reservation from the server.
     */
    public Reservation getReservation(Integer reservationId) {
        return _reservationContainer.getForIndex(reservationId);
    }

    public ReservationDataProvider(EventBus bus, Context context, ApiAdapter api, SharedPreferences sharedPreferences) {
        _eventBus = bus;
        // Registering subscribes the handlers below to reservation responses and user events.
        _eventBus.register(this);

        this.api = api;
        this.context = context;
        this.sharedPreferences = sharedPreferences;

        // Both flags default to false and survive restarts through SharedPreferences; loading them
        // here does not emit on the status subject.
        this.isReservationRunning = sharedPreferences.getBoolean(SHARED_PREFS_RESERVATION_RUNNING, false);
        this.isTripRunning = sharedPreferences.getBoolean(SHARED_PREFS_TRIP_RUNNING, false);
    }
}
