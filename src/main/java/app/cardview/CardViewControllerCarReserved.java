/*
 * Builds the countdown card for a reserved car that is not yet open. It shows vehicle tallies, the
 * reservation countdown, the location, and Cancel and Next buttons, and it enables a
 * hardware-actions floating button when the vehicle supports greet and multiple hardware buttons
 * are on. Next resets the before-open questions, runs the initiate-open navigation sequence and
 * then asks ReservationHandler to open the car. On failure it navigates back, and any response is
 * posted to the bus. Cancel pushes the end-check controller, and a main-thread event subscriber
 * closes the card once the reservation is gone.
 */
package app.cardview;

import app.R;
import app.handler.ReservationHandler;
import app.model.UserAccount;

import com.sysarel.businesscomponents.bottomsheet.HardwareActionsBottomSheet;
import com.sysarel.businesscomponents.bottomsheet.HardwareActionsConfig;

import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardViewControllerCarReserved extends CardViewControllerBase {

    /**
     * Fragment-manager tag for the hardware actions bottom sheet shown from this card.
     */
    private String hardwareActionTag = "hardware_actions_car_reserved";

    // region - Initialization
    // ***********************

    public CardViewControllerCarReserved(CardFragment parent, CardViewModel model) {
        super(parent, model);

        parent.setHeaderEnabled(true);
        setupFloatingButtons(parent);
    }

    @Override
    protected void onCreateDisplayItems(final CardContentComposer composer) {
        analytics.trackScreen("Reservation - Countdown");

        composer.addScrollView(content -> {
            content.addWidget(composer.createSplitView(row -> {
                CardWidgetTally tallyVehicleName = CardWidgetTally.createView(context, model,
                        CardWidgetTally.Mode.VEHICLE_NAME);
                tallyVehicleName.setContentDescription(context.getString(R.string.vehicleReservedCardVehicleName));
                CardWidgetTally tallyVehicleType = CardWidgetTally.createView(context, model,
                        CardWidgetTally.Mode.VEHICLE_TYPE);
                tallyVehicleType.setContentDescription(context.getString(R.string.vehicleReservedCardVehicleType));

                // Items are placed by explicit index, so name stays left and type right regardless
                // of creation order.
                row.setItem(tallyVehicleName, 0); // Vehicle name
                row.setItem(tallyVehicleType, 1); // Vehicle type
            }));

            content.addWidget(CardWidgetReservationCountDown.createView(context, model));

            content.addWidget(CardWidgetLocation.createView(context, model.getVehicleBase(), true));

            CardWidgetButton buttonNext = CardWidgetButton.createView(context);
            buttonNext.setContentDescription(context.getString(R.string.vehicleReservedCardButtonNext));
            buttonNext.setDisplayMode(CardWidgetButton.DisplayMode.PRIMARY);
            buttonNext.setCaption(R.string.card_reservation_countdown_button_next);
            buttonNext.setOnClickListener(button -> onOpenButtonClicked());

            CardWidgetButton buttonCancel = CardWidgetButton.createView(context);
            buttonCancel.setContentDescription(context.getString(R.string.vehicleReservedCardButtonCancel));
            buttonCancel.setCaption(textProvider.getStr(R.string.card_reservation_countdown_button_cancel));
            buttonCancel.setDisplayMode(CardWidgetButton.DisplayMode.ADVERSARY);
            // Cancelling only pushes the end-check controller; no request is sent from this card.
            buttonCancel.setOnClickListener(button -> requestNavigationPush(CardViewControllerReservationEndCheck.class));

            content.addWidget(composer.createSplitView(row -> {
                row.addWidget(buttonCancel);
                row.addWidget(buttonNext);
            }));
        });
    }
    // endregion

    private void setupFloatingButtons(CardFragment parent) {
        parent.setFloatingButtonDisabled(CardFragment.FloatingButtonPosition.RIGHT);
        hardwareActionsConfig.setReservationState(HardwareActionsConfig.ReservationState.PRE_RESERVATION);

        // All three conditions must hold; when the vehicle is unknown or lacks greet support, the
        // button stays disabled.
        if (model.getVehicleBase() != null && model.getVehicleBase().isGreetSupported() &&
                hardwareActionsConfig.isMultipleHardwareButtonEnabled()) {
            parent.setFloatingButtonEnabled(CardFragment.FloatingButtonPosition.RIGHT).setOnClickListener(v1 -> {
                UserAccount user = currentUserViewModel.getCurrentUser();

                // A missing user, or a null or zero reservation id, makes the tap do nothing.
                if (user != null && user.getReservationId() != null && user.getReservationId() != 0) {
                    analytics.trackScreen("Hardware Actions");
                    new HardwareActionsBottomSheet(hardwareActionsConfig, user.getUserId(),
                            user.getReservationId()).show(
                            activityAccessor.getCurrentActivity().getSupportFragmentManager(),
                            hardwareActionTag
                    );
                }
            });
        }
    }

    // region - Open car
    // *****************

    private void onOpenButtonClicked() {
        // Taps are ignored while the controller is not enabled.
        if (!isEnabled()) {
            return;
        }

        // Make sure the form is clean before opening the car
        model.getBeforeOpenCarQuestions().resetForm();
        // The open request is issued only as the completion of the initiate-open sequence, after
        // the questions form is cleared of earlier answers.
        requestNavigationSequence(model.getControllerSequenceInitiateOpenCar(), this::requestOpen);
    }

    private void requestOpen() {
        // Called with true before openCar is issued.
        onActivityStateChanged(true);
        ReservationHandler.INSTANCE.openCar(
                Objects.requireNonNull(activityAccessor.getCurrentActivity()),
                model.getBeforeOpenCarModel(),
                false,
                (success, response) -> {
                // On failure the card navigates back; independently, any non-null response is
                // posted to the bus, even on failure.
                if (!success) {
                    requestNavigationBack();
                }

                if (response != null) {
                    bus.post(response);
                }

                // The callback is a Kotlin function type, so the Java lambda returns
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            }
        );
    }
    // endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChanged(final CardViewModel.EventReservationTimeChanged e) {
        // A time-change event with no current reservation means the reservation has ended, so the
        // card closes.
        if (e.model.getCurrentReservation() == null) {
            requestNavigationClose();
        }
    }
}
