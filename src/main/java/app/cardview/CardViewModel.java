/*
 * Keeps one vehicle shown on a card, derives a display state from it and the current user's
 * reservation, and announces each change by posting EventModelChanged on the event bus. The
 * constructor injects dependencies, registers on the bus, reads the before-open questionnaire,
 * follows current-user updates and fetches fresh vehicle data; updateVehicle and updateState then
 * recompute the state and post. Reservation responses from the bus change the vehicle's
 * reservation state, the parking flag and ride tracking, then post a model update and fetch the
 * vehicle again. Lists of controller classes come from remote config, and
 * getAutoDetectedController picks one from the reservation state. Callers must call release to
 * dispose subscriptions and unregister, and may run a timer with startRecurrentUpdates and
 * stopRecurrentUpdates.
 */
package app.cardview;

import android.content.Context;
import android.widget.Toast;

import app.R;
import app.api.ApiAdapter;
import app.communication.requests.CarReservationHandlingRequest;
import app.communication.responses.CarReservationHandlingResponse;
import app.controller.vehicle.VehicleController;
import app.global.CurrentUserViewModel;
import app.global.TextProvider;
import app.global.TimeManager;
import app.global.UserDataProvider;
import app.calrenor.HudMessageContentInfo;
import app.calrenor.CalreNorManager;
import app.injection.ApplicationModule;
import app.model.BillingAddress;
import app.model.Questionnaire;
import app.model.Reservation;
import app.model.ReservationAfterOpenModel;
import app.model.ReservationCreateModel;
import app.model.ReservationOpenModel;
import app.model.UserAccount;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;
import app.vehicle.VehicleBase;
import app.vehicle.VehicleTypeBase;
import app.vehicle.dto.VehicleDTO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.customcomponents.extension.ContextKt;
import com.sysarel.fleetapi.model.Damage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Manages the Card display state of the presented vehicle.
 */
public class CardViewModel {

    /**
     * Chosen by updateState: NONE when there is no vehicle, CURRENT_RESERVATION when a reservation
     * is active and this vehicle equals the user's current vehicle,
     * NOT_CURRENT_RESERVATION_WHILE_RESERVATION_ACTIVE when a reservation is active on another
     * vehicle, and NOT_CURRENT_RESERVATION when none is active.
     */
    public enum VehicleDisplayState {
        NONE,
        CURRENT_RESERVATION,
        NOT_CURRENT_RESERVATION,
        NOT_CURRENT_RESERVATION_WHILE_RESERVATION_ACTIVE
    }


    // region Injections.

    @Inject
    protected EventBus bus;

    @Inject
    protected ApiAdapter api;

    @Inject
    protected Context context;

    @Inject
    protected TextProvider textProvider;

    @Inject
    protected CalreNorManager hudManager;

    @Inject
    protected UserDataProvider userProvider;

    @Inject
    protected AnalyticsWrapper analytics;

    @Inject
    protected TrackingManager trackingManager;

    @Inject
    protected VehicleController vehicleController;

    /**
     * Package-private rather than protected; the members injector can still assign it because it
     * sits in the same package.
     */
    @Inject
    CustomerConfiguration remoteConfig;

    @Inject
    protected CurrentUserViewModel currentUserViewModel;

    // endregion

    // region Data.

    private VehicleBase vehicleBase;
    /**
     * Looked up by getVehicleTypeBase on its first call with a vehicle present and returned from
     * this cache afterwards.
     */
    private VehicleTypeBase vehicleTypeBase;

    /**
     * Starts as NONE, so onTick keeps calling updateState on every tick until a real state has
     * been computed.
     */
    private VehicleDisplayState vehicleDisplayState = VehicleDisplayState.NONE;

    /**
     * Last reservation state seen by updateState, compared with the vehicle's state to detect
     * changes; the not-reservable start value makes a first FREE or RESERVED state count as a
     * change.
     */
    private VehicleDTO.ReservationState vehicleReservationState = VehicleDTO.ReservationState.RESERVATION_STATE_NOT_RESERVABLE;

    /**
     * Parsed once in the constructor and never null, since checkNullOrQuestionnaire replaces
     * failures with an empty Questionnaire.
     */
    private Questionnaire beforeOpenCarQuestions;
    /**
     * These three models are created lazily by their getters and then reused for the life of this
     * view model.
     */
    private ReservationCreateModel createReservationModel;
    private ReservationOpenModel beforeOpenCarModel;
    private ReservationAfterOpenModel afterOpenCarModel;

    /**
     * Holds the current-user subscription and every vehicle fetch; release disposes it and sets it
     * to null.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    // endregion

    // region Constructor.

    public CardViewModel(VehicleBase vehicle) {
        this.vehicleBase = vehicle;

        // Must run before bus.register and every later step, since all of them use injected
        // fields.
        ApplicationModule.getComponent().inject(this);

        // Registering here means every instance receives bus events from construction until
        // release unregisters it.
        bus.register(this);

        // Reads a string resource through context, so it has to follow injection.
        setupQuestionnaires();

        // On each user update, a current vehicle matching this card's attributes replaces
        // vehicleBase through updateVehicle; otherwise only the display state is recomputed. The
        // match uses the constructor's vehicle argument, not the possibly replaced vehicleBase.
        subscriptions.add(currentUserViewModel.getOnUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(params -> {
                    VehicleBase currentVehicle = params.getCurrentVehicle();

                    if (currentVehicle != null && currentVehicle.equalAttributes(vehicle))
                        updateVehicle(currentVehicle);
                    else
                        updateState();

                }, Timber::e));

        // Fetches fresh data for this vehicle id; the result reaches updateVehicle, which ignores
        // it when nothing differs.
        requestVehicleUpdate();
    }

    // endregion

    //region Private methods.

    private void requestVehicleUpdate() {
        // Each call adds another subscription; all of them are disposed together in release.
        subscriptions.add(vehicleController
                .getVehicleById(vehicleBase.getVehicleId(), new VehicleController.VehicleRequestParams(true, false))
                .subscribe(this::updateVehicle, Timber::e));
    }

    private void setupQuestionnaires() {
        // Whatever the resource holds, the stored questionnaire ends up non-null.
        beforeOpenCarQuestions = checkNullOrQuestionnaire(
                ContextKt.stringRes(context, R.string.questionnaire_before_open_vehicle_json, ""));
    }

    /**
     * Builds a Gson with the Questionnaire deserializer on each call. Any exception while parsing
     * is logged and yields an empty Questionnaire, and a null result from Gson, as for blank
     * input, is replaced the same way, so callers never get null.
     */
    private Questionnaire checkNullOrQuestionnaire(String questionnaireJson) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Questionnaire.class, new Questionnaire.QuestionnaireDeserializer())
                .create();

        Questionnaire questionnaire;

        try {
            questionnaire = gson.fromJson(questionnaireJson, Questionnaire.class);
        } catch (Exception e) {
            questionnaire = new Questionnaire();
            Timber.e(e);
        }

        return questionnaire == null ? new Questionnaire() : questionnaire;
    }

    // endregion

    /**
     * Called by the card when it drops this model; the bus and the user updates would otherwise
     * keep it alive and receiving events.
     */
    void release() {
        // The null check lets a second release call skip the dispose.
        if (subscriptions != null) {
            subscriptions.dispose();
            subscriptions = null;
        }

        bus.unregister(this);
    }

    // region Public methods.

    public ReservationCreateModel getCreateReservationModel() {
        // The model is created once, but its vehicle is reassigned on every call so it follows
        // vehicleBase after updateVehicle has swapped it.
        if (createReservationModel == null)
            createReservationModel = new ReservationCreateModel();

        createReservationModel.vehicleBase = vehicleBase;

        return createReservationModel;
    }

    public ReservationOpenModel getBeforeOpenCarModel() {
        if (beforeOpenCarModel == null)
            beforeOpenCarModel = new ReservationOpenModel();

        // The questionnaire form and vehicle are copied in again on every call, overwriting what
        // an earlier call set.
        beforeOpenCarModel.questionnaireForm = getBeforeOpenCarQuestions().getForm();
        beforeOpenCarModel.vehicleBase = vehicleBase;

        return beforeOpenCarModel;
    }

    public ReservationAfterOpenModel getAfterOpenCarModel() {
        // Unlike the other two getters, this one puts no vehicle or form into the model.
        if (afterOpenCarModel == null)
            afterOpenCarModel = new ReservationAfterOpenModel();

        return afterOpenCarModel;
    }

    public Questionnaire getBeforeOpenCarQuestions() {
        return beforeOpenCarQuestions;
    }


    /**
     * Returns an unmodifiable list that is empty when the remote config turns the duration picker
     * off.
     */
    public List<Class<? extends CardViewControllerBase>> getControllerSequenceCreateReservation() {
        List<Class<? extends CardViewControllerBase>> controllers = new ArrayList<>();

        // Duration picker.
        if (remoteConfig.getRemoteConfig().getReservation().getDurationPicker())
            controllers.add(CardViewControllerReservationDuration.class);

        return Collections.unmodifiableList(controllers);
    }

    /**
     * Always a single controller, with no config check.
     */
    public List<Class<? extends CardViewControllerBase>> getControllerSequenceInitiateOpenCar() {
        List<Class<? extends CardViewControllerBase>> controllers = new ArrayList<>();

        controllers.add(CardViewControllerCompactOpenCarCheck.class);

        return Collections.unmodifiableList(controllers);
    }

    public List<Class<? extends CardViewControllerBase>> getControllerSequenceAfterOpenCar() {
        List<Class<? extends CardViewControllerBase>> controllers = new ArrayList<>();

        // Reminder about helmet.
        if (remoteConfig.getRemoteConfig().getVehicle().getHelmetCheck())
            controllers.add(CardViewControllerHelmetCheck.class);

        return Collections.unmodifiableList(controllers);
    }

    /**
     * Builds a new list of damage descriptions in the vehicle's order; with no vehicle it logs and
     * returns an empty list.
     */
    public List<String> getDamageList() {
        VehicleBase currentVehicle = getVehicleBase();
        if (currentVehicle == null) {
            Timber.e("Failed to get damage list; vehicle is null!");
            return new ArrayList<>();
        }

        List<String> damages = new ArrayList<>();

        for (Damage damage : currentVehicle.getDamages())
            damages.add(damage.getDamageDescription());

        return damages;
    }

    public VehicleTypeBase getVehicleTypeBase() {
        // Stays null when there is no vehicle; once loaded it is not looked up again.
        if (vehicleBase != null && vehicleTypeBase == null)
            vehicleTypeBase = api.getVehicleType(vehicleBase.getTypeId());

        return vehicleTypeBase;
    }

    public VehicleBase getVehicleBase() {
        return vehicleBase;
    }

    //region view model specific getters and setters

    public List<BillingAddress> getBillingAddressList() {
        // Gives an empty list when nobody is logged in or the user has no address list; otherwise
        // it returns the list getAddresses provides.
        UserAccount currentUser = userProvider.getCurrentUser();

        List<BillingAddress> addressList = (currentUser != null) ? currentUser.getAddresses() : null;
        return (addressList == null) ? new ArrayList<>() : addressList;
    }

    //endregion

    // Returns the controller matching the vehicle's reservation state.
    public Class<? extends CardViewControllerBase> getAutoDetectedController() {
        // Returns null with no vehicle or no reservation state. FREE picks the compact or full
        // controller from a boolean resource, RESERVED gives CardViewControllerCarReserved, OPENED
        // gives CardViewControllerCarOpen, and any other state gives null.
        if (vehicleBase == null || vehicleBase.getReservationState() == null)
            return null;

        switch (vehicleBase.getReservationState()) {
            case RESERVATION_STATE_FREE:
                if (context.getResources().getBoolean(R.bool.config_card_car_free_compact))
                    return CardViewControllerCarFreeCompact.class;
                else
                    return CardViewControllerCarFree.class;

            case RESERVATION_STATE_RESERVED:
                return CardViewControllerCarReserved.class;

            case RESERVATION_STATE_OPENED:
                return CardViewControllerCarOpen.class;

            default:
                return null;
        }
    }

    public Reservation getCurrentReservation() {
        return currentUserViewModel.getCurrentReservation();
    }

    /**
     * Does nothing if a timer already runs or if the user has no current reservation. With the
     * resource set to 30, the first update request goes out after 30 seconds and then every 30
     * seconds, on RxJava's computation scheduler. The reservation is captured at start, so its id
     * stays fixed until the timer is restarted.
     */
    void startRecurrentUpdates() {
        if (recurrentUpdateObservable != null)
            return;

        final Reservation reservation = getCurrentReservation();
        if (reservation == null) {
            Timber.e("Unable to start recurring updates; reservation is null!");
            return;
        }

        int interval = context.getResources().getInteger(R.integer.config_reservation_update_interval_seconds);

        recurrentUpdateObservable = Observable.interval(interval, TimeUnit.SECONDS)
                .subscribe(o -> {
                    new CarReservationHandlingRequest()
                            .updateReservation(reservation.getId());
                }, Timber::e);
    }

    /**
     * Does nothing when no timer runs; clearing the field lets startRecurrentUpdates start a new
     * one.
     */
    void stopRecurrentUpdates() {
        if (recurrentUpdateObservable == null)
            return;

        recurrentUpdateObservable.dispose();
        recurrentUpdateObservable = null;
    }

    // endregion

    //region recurring update observable

    private Disposable recurrentUpdateObservable;

    //endregion

    //region Event listeners.

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveUserChanged(CurrentUserViewModel.EventActiveUserChanged e) {
        // Listeners are told first; the vehicle is fetched again only when there is a vehicle and
        // the new model has a current user.
        postModelUpdate();

        // Request a vehicle update when the user changes.
        if (vehicleBase != null && e.model.getCurrentUser() != null)
            requestVehicleUpdate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTick(TimeManager.OnTick e) {
        // The time event is only created when something listens for it.
        if (vehicleDisplayState == VehicleDisplayState.NONE)
            updateState();

        if (bus.hasSubscriberForEvent(EventReservationTimeChanged.class))
            bus.post(new EventReservationTimeChanged(this));
    }

    /**
     * Static, so these flags are shared by every instance: after an OpenCar has tracked a ride
     * start, no card tracks another start until a successful cancel has tracked the end, and the
     * reverse.
     */
    private static boolean rideStartedTracked = false;
    private static boolean rideEndedTracked = false;

    /**
     * Null until the first response arrives, which sets it from that reservation's park mode;
     * UpdateReservation compares against it to notice park mode switches.
     */
    private Boolean isParking = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarReservationHandlingResponse(CarReservationHandlingResponse response) {
        // Empty responses are ignored; every case reads only the first reservation.
        if (response.reservationList == null || response.reservationList.isEmpty())
            return;

        final Reservation reservation = response.reservationList.get(0);

        if (isParking == null)
            isParking = reservation.isParkModeEnabled();

        switch (response.requestType) {
            case OpenCar:
                // Applies only when the vehicle is available, FREE or RESERVED, and has the
                // reservation's car id; the state moves to OPENED and the vehicle is saved through
                // the api before listeners get a forced update.
                if (vehicleOpenable() && vehicleBase.getVehicleId() == reservation.getCarId()) {
                    vehicleBase.setReservationState(VehicleDTO.ReservationState.RESERVATION_STATE_OPENED);
                    api.save(vehicleBase);

                    if (!rideStartedTracked) {
                        analytics.trackRide(reservation.getId());
                        trackingManager.trackRideStarted();

                        rideStartedTracked = true;
                        rideEndedTracked = false;
                    }

                    isParking = reservation.isParkModeEnabled();

                    postModelUpdate(true);
                    requestVehicleUpdate();
                }
                break;

            case CreateReservation:
                // For this vehicle only, marks it RESERVED, saves it and forces an update.
                if (vehicleBase != null && vehicleBase.getVehicleId() == reservation.getCarId()) {
                    vehicleBase.setReservationState(VehicleDTO.ReservationState.RESERVATION_STATE_RESERVED);
                    api.save(vehicleBase);

                    postModelUpdate(true);
                    requestVehicleUpdate();
                }
                break;

            case UpdateReservation:
                // Requires a current reservation with a non-zero id. With the park mode unchanged
                // a normal update is posted; if isParking was false and the reservation now has
                // park mode on, a BEGIN_PARKING message is shown, isParking becomes true and the
                // update is forced.
                if (getCurrentReservation() != null && getCurrentReservation().getId() != 0) {
                    if (reservation.isParkModeEnabled() == isParking)
                        postModelUpdate(false);
                    else {
                        HudMessageContentInfo.Mode mode = reservation.isParkModeEnabled()
                                ? HudMessageContentInfo.Mode.BEGIN_PARKING : HudMessageContentInfo.Mode.END_PARKING;
                        hudManager.post(HudMessageContentInfo.createParkingStatusMessage(context, mode));

                        isParking = reservation.isParkModeEnabled();
                        postModelUpdate(true);
                    }

                    requestVehicleUpdate();
                }
                break;

            case CancelReservation:
                // A successful cancel closes the card, clears the parking flag and tracks the ride
                // end at most once per started ride.
                if (response.didSucceed()) {
                    bus.post(new CardFragment.EventClose());

                    isParking = false;

                    if (!rideEndedTracked) {
                        analytics.trackRide(reservation.getId(), false);
                        trackingManager.trackRideEnded(response.reservationList.get(0));

                        rideStartedTracked = false;
                        rideEndedTracked = true;
                    }
                }
                break;
            case UnlockCar:
                // Only success with park mode off counts; any other result, including success
                // while park mode stays on, shows the network error toast.
                if (response.didSucceed() && !reservation.isParkModeEnabled()) {
                    hudManager.post(HudMessageContentInfo.createParkingStatusMessage(context, HudMessageContentInfo.Mode.END_PARKING));
                    isParking = false;
                    postModelUpdate(true);
                    requestVehicleUpdate();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_message_network_10840), Toast.LENGTH_LONG).show();
                }
                break;
            case LockCar:
                // Mirrors UnlockCar: only success with park mode on shows BEGIN_PARKING, otherwise
                // the same error toast appears.
                if (response.didSucceed() && reservation.isParkModeEnabled()) {
                    hudManager.post(HudMessageContentInfo.createParkingStatusMessage(context, HudMessageContentInfo.Mode.BEGIN_PARKING));
                    isParking = true;
                    postModelUpdate(true);
                    requestVehicleUpdate();

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_message_network_10840), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * True only for an available vehicle whose state is FREE or RESERVED.
     */
    private boolean vehicleOpenable() {
        return vehicleBase != null && vehicleBase.isAvailable()
                && (vehicleBase.getReservationState() == VehicleDTO.ReservationState.RESERVATION_STATE_FREE
                || vehicleBase.getReservationState() == VehicleDTO.ReservationState.RESERVATION_STATE_RESERVED
           );
    }

    // endregion

    // region State updates.

    private synchronized void updateVehicle(VehicleBase vehicle) {
        // Synchronized, and a vehicle with equal attributes is ignored, so repeated fetches of
        // unchanged data post nothing.
        if (vehicle.equalAttributes(vehicleBase))
            return;

        // The bus finds this model by its hash code, which follows the vehicle, so the
        // registration moves with the vehicle; release could not unregister it otherwise.
        bus.unregister(this);
        vehicleBase = vehicle;
        bus.register(this);

        updateState();
    }

    /**
     * The state is decided in the callback of getCurrentVehicle, and the previous value is
     * captured before that call. An update is posted only when the display state or the
     * reservation state differs from what was last seen, and it is never forced.
     */
    private void updateState() {
        final VehicleDisplayState prevVehicleDisplayState = vehicleDisplayState;

        currentUserViewModel.getCurrentVehicle(vehicle -> {
            // Uses equals, not equalAttributes as the constructor's user subscription does.
            boolean isCurrentVehicle = this.vehicleBase != null && this.vehicleBase.equals(vehicle);

            if (vehicleBase == null)
                vehicleDisplayState = VehicleDisplayState.NONE;
            else if (currentUserViewModel.isReservationActive())
                vehicleDisplayState = isCurrentVehicle ? VehicleDisplayState.CURRENT_RESERVATION : VehicleDisplayState.NOT_CURRENT_RESERVATION_WHILE_RESERVATION_ACTIVE;
            else
                vehicleDisplayState = VehicleDisplayState.NOT_CURRENT_RESERVATION;

            boolean hasChanges = (vehicleDisplayState != prevVehicleDisplayState);

            if (vehicleBase != null) {
                VehicleDTO.ReservationState reservationState = vehicleBase.getReservationState();

                hasChanges = hasChanges || !vehicleReservationState.equals(reservationState);

                vehicleReservationState = reservationState;
            }

            if (hasChanges)
                postModelUpdate();
        });
    }

    // endregion

    //region vehicle view's view model

    public static class EventModelChanged implements Serializable {
        /**
         * True after reservation actions such as opening, reserving or a park mode switch; false
         * for tick-driven and state-driven updates.
         */
        public final boolean forceUpdate;
        public final CardViewModel model;

        public EventModelChanged(CardViewModel model, boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            this.model = model;
        }
    }

    /**
     * Posted on each tick, and only while some subscriber listens for it.
     */
    public static class EventReservationTimeChanged implements Serializable {
        public final CardViewModel model;

        EventReservationTimeChanged(CardViewModel model) {
            this.model = model;
        }
    }

    private void postModelUpdate() {
        postModelUpdate(false);
    }

    private void postModelUpdate(boolean forceUpdate) {
        // Logs the default toString of this object.
        Timber.d("Post model update for: %s", this.toString());
        bus.post(new EventModelChanged(this, forceUpdate));
    }

    // endregion

    //region equals and hashcode implementations

    @Override
    public boolean equals(Object o) {
        // Two models are equal when they hold equal vehicles, or when both hold none.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardViewModel model = (CardViewModel) o;

        return vehicleBase != null ? vehicleBase.equals(model.vehicleBase) : model.vehicleBase == null;
    }

    @Override
    public int hashCode() {
        // Follows equals; the value changes whenever updateVehicle replaces vehicleBase.
        return vehicleBase != null ? vehicleBase.hashCode() : 0;
    }

    //endregion

}
