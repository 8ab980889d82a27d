/*
 * Builds the in-ride card shown while a reserved car is open. The card holds vehicle tallies, an
 * optional safety-instructions button and fuel-PIN row, a park/unpark button and a swipe-to-end
 * control. It also sets up a right floating button for hardware actions. Parking and ending both
 * pass through a territory dialog before the lock or cancel request is sent through
 * CarReservationHandlingRequest, and the swipe button is reset when that flow stops early.
 * onCreate runs the after-open navigation sequence until it has completed for the current
 * reservation id, which is kept in shared preferences. onFinishAppearing starts the model's
 * recurrent updates and onDestroy stops them and drops the button references.
 */
package app.cardview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

import app.R;
import app.communication.requests.CarReservationHandlingRequest;
import app.fragment.BasePanelFragmentDirections;
import app.fragment.WebFragment;
import app.model.Reservation;
import app.model.UserAccount;
import app.vehicle.VehicleBase;

import com.google.android.gms.maps.model.LatLng;
import com.sysarel.businesscomponents.bottomsheet.HardwareActionsBottomSheet;
import com.sysarel.businesscomponents.bottomsheet.HardwareActionsConfig;
import com.sysarel.businesscomponents.territories.component.TerritoriesValueDialog;
import com.sysarel.businesscomponents.territories.data.TriggerType;
import com.sysarel.businesscomponents.territories.dto.TerritoriesDto;

import java.util.Objects;

import kotlin.Unit;

public class CardViewControllerCarOpen extends CardViewControllerBase {

    /**
     * Preferences key holding the id of the last reservation whose after-open sequence reached its
     * completion callback.
     */
    private static final String SHARED_PREF_RESERVATION_ID = "car.reservation.after.open.checked.reservation.id";

    /**
     * Card container taken from the parent; it hosts the position banner and is passed into
     * TerritoriesDto.
     */
    private View view;
    /**
     * Set in onCreateDisplayItems and cleared in onDestroy, so code outside that window checks it
     * for null.
     */
    private CardWidgetSwipeButton buttonEnd;
    private CardWidgetButton buttonPark;
    private CardWidgetSafetyInstructions buttonSafetyInstructions;
    /**
     * Fragment-manager tag under which the hardware actions bottom sheet is shown.
     */
    private String hardwareActionTag = "hardware_actions_car_open";

    public CardViewControllerCarOpen(CardFragment parent, CardViewModel model) {
        super(parent, model);

        parent.setHeaderEnabled(true);
        // Configures the floating button before the card content exists, since it only needs the
        // parent and the shared hardware config.
        setupFloatingButtons(parent);
        view = parent.cardContainer;
    }

    @Override
    protected void onCreateDisplayItems(CardContentComposer composer) {
        analytics.trackScreen("Reservation - In Ride");

        composer.addScrollView(content -> {
            content.addWidget(composer.createSplitView(row -> {
                // Vehicle name
                CardWidgetTally tallyVehicleName = CardWidgetTally.createView(context, model,
                        CardWidgetTally.Mode.VEHICLE_NAME);
                tallyVehicleName.setContentDescription(context.getString(R.string.vehicleOpenCardVehicleName));

                // Vehicle type
                CardWidgetTally tallyVehicleType = CardWidgetTally.createView(context, model,
                        CardWidgetTally.Mode.VEHICLE_TYPE);
                tallyVehicleType.setContentDescription(context.getString(R.string.vehicleOpenCardVehicleType));

                row.addWidget(tallyVehicleName);
                row.addWidget(tallyVehicleType);
            }));

            content.addWidget(composer.createSplitView(row -> {
                // Fuel level
                CardWidgetTally tallyFuelLevel = CardWidgetTally.createView(context, model,
                        CardWidgetTally.Mode.FUEL_LEVEL);
                tallyFuelLevel.setContentDescription(context.getString(R.string.vehicleOpenCardFuelLevel));

                // Driven duration
                CardWidgetTally tallyDrivenDuration = CardWidgetTally.createView(context, model,
                        CardWidgetTally.Mode.DRIVEN_DURATION);
                tallyDrivenDuration.setContentDescription(context.getString(R.string.vehicleOpenCardDrivenDuration));

                row.addWidget(tallyFuelLevel);
                row.addWidget(tallyDrivenDuration);
            }));

            // Added only when the remote config flag is on; otherwise buttonSafetyInstructions
            // stays null and no spacer is added either.
            if (remoteConfig.getRemoteConfig().getCardWidgets().getSafetyInstructions()) {
                // Safety Instructions Button
                buttonSafetyInstructions = CardWidgetSafetyInstructions.createView(context);
                buttonSafetyInstructions.setContentDescription(context.getString(R.string.vehicleOpenCardButtonSafetyInstructions));
                setupButtonSafetyInstructions(buttonSafetyInstructions);
                content.addWidget(CardWidgetSpace.createView(context));
                content.addWidget(buttonSafetyInstructions);
            }

            // The vehicle's refuel PIN is checked first and the reservation's fuel card PIN
            // second; both lead to the same FUEL_PIN tally. If neither is present, the split view
            // is still added, but empty.
            content.addWidget(composer.createSplitView(row -> {
                VehicleBase vehicle = model.getVehicleBase();
                Reservation reservation = model.getCurrentReservation();

                if (vehicle != null && !TextUtils.isEmpty(vehicle.getRefuelPin())) {
                    row.addWidget(CardWidgetTally.createView(context, model,
                            CardWidgetTally.Mode.FUEL_PIN));
                } else if (reservation != null && !TextUtils.isEmpty(reservation.getFuelCardPin())) {
                    row.addWidget(CardWidgetTally.createView(context, model,
                            CardWidgetTally.Mode.FUEL_PIN));
                }
            }));

            // Park button
            // ***********

            buttonPark = CardWidgetButton.createView(context);
            buttonPark.setContentDescription(context.getString(R.string.vehicleOpenCardButtonPark));
            // Reads the current reservation once while the card is built, so a later change of
            // park mode shows only after the card is recreated.
            setupButtonCarLockUnlock(buttonPark);

            // End Button
            // **********

            buttonEnd = CardWidgetSwipeButton.createView(context);
            buttonEnd.setContentDescription(context.getString(R.string.vehicleOpenCardButtonEnd));
            buttonEnd.thumbIcon.setContentDescription(context.getString(R.string.vehicleOpenCardButtonSlideIcon));
            // A completed swipe starts endReservation, which may reset the thumb if the territory
            // flow aborts.
            buttonEnd.setListener(button -> endReservation());
            buttonEnd.setThumbIcon(R.drawable.icon_vehicle_lock_primary);
            buttonEnd.setEnabledCaption(textProvider.getStr(R.string.card_in_ride_slider_end_ride));

            // In the normal layout, park and end sit side by side, with item 0 given the small
            // button width. In the compact layout, only the park button is placed, and only while
            // park mode is on.
            if (!context.getResources().getBoolean(R.bool.config_card_in_ride_compact_buttons)) {
                content.addWidget(composer.createSplitView(row -> {
                    row.addWidget(buttonPark);
                    row.addWidget(buttonEnd);
                    row.setItemWidth(R.dimen.card_button_width_small, 0);
                }));
            } else {
                if (model.getCurrentReservation() != null && model.getCurrentReservation().isParkModeEnabled()) {
                    content.addWidget(buttonPark);
                }
            }
        });

        // Pass the URL identifiers to the activity to display whether any of them is running for this car
        getActivityIndicatorController().setUrlSignatureToMonitor(R.string.url_sub_reservation_end);
        getActivityIndicatorController().setUrlSignatureToMonitor(R.string.url_sub_car_lock_begin);
        getActivityIndicatorController().setUrlSignatureToMonitor(R.string.url_sub_car_lock_end);
    }

    @Override
    protected void onInterfaceAccessChanged(boolean interfaceEnabled) {
        // Both fields are null before the display items are built and after onDestroy, so either
        // button may be absent here.
        if (buttonPark != null) {
            buttonPark.setEnabled(interfaceEnabled);
        }

        if (buttonEnd != null) {
            buttonEnd.setEnabled(interfaceEnabled);
        }
    }

    @Override
    public void onCreate() {
        // Checked on every creation; the stored id decides whether the sequence runs again.
        triggerAfterOpenCarSequenceIfNeeded();
    }

    @Override
    protected void onFinishAppearing() {
        model.startRecurrentUpdates();
    }

    @Override
    public void onDestroy() {
        model.stopRecurrentUpdates();
        buttonPark = null;
        buttonEnd = null;
    }

    private void setupButtonSafetyInstructions(final CardWidgetSafetyInstructions button) {
        button.setOnClickListener(v -> {
            // Throws if no activity is current when the button is tapped.
            AppCompatActivity activity = Objects.requireNonNull(activityAccessor.getCurrentActivity());
            Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigate(BasePanelFragmentDirections
                    .Companion.actionBasePanelFragmentToWebFragment(null,
                            WebFragment.Destination.SAFETY_INSTRUCTIONS, null, null, null));
        });
    }

    private void setupButtonCarLockUnlock(final CardWidgetButton buttonLockUnlock) {
        // PRIMARY is set first so the button keeps a display mode even when there is no
        // reservation and the method returns without a listener.
        buttonLockUnlock.setDisplayMode(CardWidgetButton.DisplayMode.PRIMARY);

        final Reservation currentReservation = model.getCurrentReservation();
        if (currentReservation == null) {
            return;
        }

        // With park mode on, the button unparks: it shows a caution icon and, on tap, sends
        // unlockCar unless the unpark distance check is on and the vehicle is out of reach. No
        // territory dialog is involved.
        if (currentReservation.isParkModeEnabled()) {
            buttonLockUnlock.setIcon(R.drawable.icon_vehicle_lock_secondary);
            buttonLockUnlock.setDisplayMode(CardWidgetButton.DisplayMode.CAUTION);
            buttonLockUnlock.setContentMode(CardWidgetButton.ContentMode.ICON_ONLY);
            buttonLockUnlock.setOnClickListener(v -> {
                if (remoteConfig.getRemoteConfig().getVehicle().getUnparkDistanceCheck()
                        && !locationDataProvider.isWithinReach(model.getVehicleBase(),
                        remoteConfig.getRemoteConfig().getVehicle().getParkAndUnparkDistanceCheckMeters())) {
                    showNotInReachPopup();
                } else {
                    new CarReservationHandlingRequest().unlockCar();
                }
            });
        } else {
            // With park mode off, the button parks: after the park distance check, the
            // PARK_VEHICLE territory check must finish its flow before lockCar is sent.
            buttonLockUnlock.setCaption(R.string.card_in_ride_button_park_mode);
            buttonLockUnlock.setIcon(R.drawable.icon_vehicle_parking_secondary);
            buttonLockUnlock.setContentMode(CardWidgetButton.ContentMode.CAPTION_AND_ICON);
            buttonLockUnlock.setDisplayMode(CardWidgetButton.DisplayMode.PRIMARY);
            buttonLockUnlock.setOnClickListener(v -> {
                if (remoteConfig.getRemoteConfig().getVehicle().getParkDistanceCheck()
                        && !locationDataProvider.isWithinReach(model.getVehicleBase(),
                        remoteConfig.getRemoteConfig().getVehicle().getParkAndUnparkDistanceCheckMeters())) {
                    showNotInReachPopup();
                } else {
                    // The position comes from the create-reservation model's vehicle; if it is
                    // null, the check shows a banner and stops.
                    checkIfVehicleIsInTerritory(TriggerType.PARK_VEHICLE,
                    model.getCreateReservationModel().vehicleBase.getPosition(),
                    () -> {
                        new CarReservationHandlingRequest().lockCar();
                    });
                }
            });
        }
    }

    private void setupFloatingButtons(CardFragment parent) {
        // The button is disabled first and enabled again only when multiple hardware buttons are
        // on, so it never stays enabled from an earlier card.
        parent.setFloatingButtonDisabled(CardFragment.FloatingButtonPosition.RIGHT);

        // Sets the state on the shared config before any bottom sheet built from it is shown.
        hardwareActionsConfig.setReservationState(HardwareActionsConfig.ReservationState.CAR_OPEN);

        if (hardwareActionsConfig.isMultipleHardwareButtonEnabled()) {
            parent.setFloatingButtonEnabled(CardFragment.FloatingButtonPosition.RIGHT).setOnClickListener(v1 -> {
                UserAccount user = currentUserViewModel.getCurrentUser();

                // The sheet opens only with a user, a non-null non-zero reservation id and a
                // current activity; otherwise the tap does nothing.
                if (user != null && user.getReservationId() != null && user.getReservationId() != 0
                        && activityAccessor.getCurrentActivity() != null) {
                    analytics.trackScreen("Hardware Actions");
                    new HardwareActionsBottomSheet(hardwareActionsConfig, user.getUserId(), user.getReservationId()).show(
                            activityAccessor.getCurrentActivity().getSupportFragmentManager(), hardwareActionTag);
                }
            });
        }
    }
    // region - End reservation
    // ************************

    private void endReservation() {
        // Runs the RETURN_VEHICLE territory flow; cancellation is then sent only if no
        // state-altering reservation request is already running, so a tap during a lock or cancel
        // does not send a second one.
        checkIfVehicleIsInTerritory(TriggerType.RETURN_VEHICLE,
                model.getCreateReservationModel().vehicleBase.getPosition(), () -> {
                // Only request cancellation for reservation if no other car-reservation-related request is active.
                if (!CarReservationHandlingRequest.isReservationStateAlteringRequestRunning(context)) {
                    new CarReservationHandlingRequest().cancelReservation();
                }
        });
    }

    /**
     * Without a current activity, or without a vehicle position, the swipe is reset and no dialog
     * is shown. Otherwise a TerritoriesValueDialog is attached to the activity's content root and
     * given three callbacks. The first hides the dialog and runs the action; the second also
     * resets the swipe; the third only resets the swipe.
     */
    private void checkIfVehicleIsInTerritory(TriggerType trigger, LatLng position, ActionInterface actionInterface) {

        final AppCompatActivity activity = activityAccessor.getCurrentActivity();


        if (activity == null) {
            buttonEnd.reset();
            return;
        }

        if (position == null) {
            showPositionNotAvailableBanner(activity, (ViewGroup) view);
            buttonEnd.reset();
            return;
        }

        TerritoriesValueDialog bottomSheet = new TerritoriesValueDialog(activity);
        FrameLayout currentActivityRootView = activityAccessor.getCurrentActivity().findViewById(android.R.id.content);
        currentActivityRootView.addView(bottomSheet);

        // Falls back to an empty currency symbol when there is no current reservation.
        String currencySymbol = (model.getCurrentReservation() == null) ? "" : (model.getCurrentReservation().getCurrencySymbol());

        TerritoriesDto territoriesDto = new TerritoriesDto(position, trigger, currencySymbol, view);

        bottomSheet.showValueDialogIfIsInArea(territoriesDto, () -> {
            hideBottomDialog(bottomSheet, actionInterface);
            // The callbacks are Kotlin function types, so the Java lambdas must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        },
        () -> {
            hideBottomDialog(bottomSheet, actionInterface);
            if (buttonEnd != null) {
                buttonEnd.reset();
            }
            return Unit.INSTANCE;
        },
        () -> {
            if (buttonEnd != null) {
                buttonEnd.reset();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The dialog is hidden before the action runs, so the lock or cancel request starts after the
     * sheet is dismissed.
     */
    private void hideBottomDialog(TerritoriesValueDialog bottomSheet, ActionInterface actionInterface) {
        bottomSheet.hideDialog();
        actionInterface.responseAction();
    }
    // endregion

    // region - Automatic transition after open car
    // *******************************************
    private void triggerAfterOpenCarSequenceIfNeeded() {
        // checkedId reads 0 when nothing has been stored yet.
        SharedPreferences prefs = context.getSharedPreferences("com.levy.app", Context.MODE_PRIVATE);
        long checkedId = prefs.getLong(SHARED_PREF_RESERVATION_ID, 0);
        final Reservation currentReservation = model.getCurrentReservation();
        long currentId = (currentReservation != null) ? currentReservation.getId() : 0;

        // currentId 0 means there is no reservation, so nothing runs. For example, with 41 stored
        // and current id 42, the sequence runs. 42 is stored only in its completion callback, so
        // an unfinished sequence runs again on the next creation.
        if (currentId > 0 && checkedId != currentId) {
            requestNavigationSequence(model.getControllerSequenceAfterOpenCar(), () -> {
                prefs.edit().putLong(SHARED_PREF_RESERVATION_ID, currentId).apply();
                // After recording the id, navigation returns to the current controller.
                requestNavigationCurrent();
            });
        }
    }
    // endregion

    private interface ActionInterface { void responseAction(); }
}
