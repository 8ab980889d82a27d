/*
 * Builds the detail card for a free vehicle and drives its two actions, quick open and
 * reservation. The card shows a close button, then tallies for name, type and fuel. The fourth
 * tally is the cost rate or the distance, and an optional address widget follows. Two buttons sit
 * side by side at the bottom. The right button's role depends on login state and, for logged-in
 * users, on the vehicle the user currently holds, which arrives through a callback. Both actions
 * pass the same gates: a disabled controller returns, a blocked user gets a popup, and the terms
 * sheet is shown if needed; otherwise a navigation sequence starts with the matching request. The
 * termsOfService field is rebuilt on each action and then read by openTermsOfService.
 */
package app.cardview;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

import app.R;
import app.bottomsheet.BottomSheetTermsOfService;
import app.communication.requests.CarReservationHandlingRequest;
import app.handler.ReservationHandler;
import app.util.StringUtils;
import app.view.InfoPrompt;

import java.util.Objects;

import kotlin.Unit;

public class CardViewControllerCarFree extends CardViewControllerBase {

    /**
     * Holds the sheet made by the latest onClickBeginReservation or onClickOpenCar call, so it is
     * null until one of them runs; openTermsOfService reads it.
     */
    private BottomSheetTermsOfService termsOfService;

    public CardViewControllerCarFree(CardFragment fragment, CardViewModel model) {
        super(fragment, model);
        // The header and the right floating button are set up in the constructor, while the
        // compact controller does this in onCreate.
        fragment.setHeaderEnabled(true);
        fragment.setFloatingButtonDisabled(CardFragment.FloatingButtonPosition.RIGHT);
    }

    @Override
    protected void onCreateDisplayItems(CardViewControllerBase.CardContentComposer composer) {
        analytics.trackScreen("Reservation - Detail");
        // Index 1 puts the close button in position 1 of the top split view.
        composer.addWidget(composer.createSplitView(items -> items.setItem(
                CardWidgetNavigationButton.createView(context, getFragment(), CardWidgetNavigationButton.Mode.CLOSE), 1)));
        composer.addScrollView(items -> {
            items.addWidget(composer.createSplitView(splitViewItems -> {

                final CardWidgetTally tallyLeft = CardWidgetTally.createView(context, model, CardWidgetTally.Mode.VEHICLE_NAME);
                tallyLeft.setContentDescription(context.getString(R.string.vehicleRentCardVehicleName));
                final CardWidgetTally tallyRight = CardWidgetTally.createView(context, model, CardWidgetTally.Mode.VEHICLE_TYPE);
                tallyRight.setContentDescription(context.getString(R.string.vehicleRentCardVehicleType));
                splitViewItems.addWidget(tallyLeft);
                splitViewItems.addWidget(tallyRight);
            }));
            // Computed once and shared by the fuel row and the location widget, so both agree on
            // whether a pricing time exists.
            final boolean isPricingTimeNotEmpty = !StringUtils.isNullOrEmpty(model.getVehicleBase().getPricingTime());
            items.addWidget(composer.createSplitView(splitViewItems -> {
                final CardWidgetTally tallyLeft = CardWidgetTally.createView(context, model, CardWidgetTally.Mode.FUEL_LEVEL);
                tallyLeft.setContentDescription(context.getString(R.string.vehicleRentCardFuelLevel));
                splitViewItems.addWidget(tallyLeft);
                // A pricing time of null or "" shows the distance tally instead of the cost rate.
                if (isPricingTimeNotEmpty) {
                    final CardWidgetTally tallyRight = CardWidgetTally.createView(context, model, CardWidgetTally.Mode.COST_RATE);
                    tallyRight.setContentDescription(context.getString(R.string.vehicleRentCardCoastRate));
                    splitViewItems.addWidget(tallyRight);
                } else {
                    final CardWidgetTally tallyRight = CardWidgetTally.createView(context, model, CardWidgetTally.Mode.LOCATION_DISTANCE);
                    tallyRight.setContentDescription(context.getString(R.string.vehicleRentCardDistance));
                    splitViewItems.addWidget(tallyRight);
                }
            }));
            // The address widget appears only when the remote config card-widget flag is on.
            if (remoteConfig.getRemoteConfig().getCardWidgets().getAddress()) {
                items.addWidget(CardWidgetLocation.createView(context, model.getVehicleBase(), isPricingTimeNotEmpty));
            }
            items.addWidget(composer.createSplitView(splitViewItems -> {
                final CardWidgetButton buttonLeft = CardWidgetButton.createView(context);
                buttonLeft.setContentDescription(context.getString(R.string.vehicleRentCardButtonRent));
                buttonLeft.setCaption(R.string.card_vehicle_detail_button_quick_open);

                // Quick open is primary only when reservations are off remotely and quick rental
                // is on locally. For example, with reservations enabled, reserve is primary
                // whatever the quick rental setting, and the two buttons always take opposite
                // modes.
                final boolean isQuickOpenDisplayedPrimary = (!remoteConfig.getRemoteConfig().getReservation().getEnabled() && localConfig.isQuickRentalEnabled());
                buttonLeft.setDisplayMode(isQuickOpenDisplayedPrimary
                        ? CardWidgetButton.DisplayMode.PRIMARY
                        : CardWidgetButton.DisplayMode.SECONDARY);
                buttonLeft.setOnClickListener(v -> onClickOpenCar());

                // The caption and click listener of this button are set later, in setupButtons,
                // depending on the user's state.
                final CardWidgetButton buttonRight = CardWidgetButton.createView(context);
                buttonRight.setContentDescription(context.getString(R.string.vehicleRentCardButtonReserve));
                buttonRight.setDisplayMode(isQuickOpenDisplayedPrimary
                        ? CardWidgetButton.DisplayMode.SECONDARY
                        : CardWidgetButton.DisplayMode.PRIMARY);

                splitViewItems.addWidget(buttonLeft);
                splitViewItems.addWidget(buttonRight);
                // Called after both buttons are added because it hides slot 0 and sets the weights
                // of this split view.
                setupButtons(buttonRight, splitViewItems);
            }));
        });
    }

    private void openTermsOfService() {
        analytics.trackScreen("Terms of Service Sheet");
        termsOfService.setListener(new BottomSheetTermsOfService.Listener() {

            @Override
            public void onNextRent() {
                onClickOpenCar();
            }

            @Override
            public void onNextReserve() {
                onClickBeginReservation();
            }
        });
        bottomSheetManager.create(termsOfService, false);
    }

    private void setupButtons(CardWidgetButton buttonRight, CardWidgetSplitView splitViewItems) {
        // By default the quick-open slot is hidden and the right button has all the weight. Only
        // the branch for a user with no other reservation shows slot 0 again, so logged-out users,
        // and users who hold another vehicle, see only the right button.
        splitViewItems.setHidden(true, 0);
        splitViewItems.setWeights(0, 1.0F);
        if (currentUserViewModel.isUserAuthorized()) {
            // user is logged in
            currentUserViewModel.getCurrentVehicle(currentVehicle -> {
                // A null vehicle, or the same vehicle as this card, falls through to the reserve
                // branch.
                if (currentVehicle != null && !currentVehicle.equals(model.getVehicleBase())) {
                    // customer has a reservation for another vehicle
                    buttonRight.setCaption(R.string.card_vehicle_detail_button_goto_reservation);
                    buttonRight.setContentDescription(context.getString(R.string.vehicleRentCardButtonGoToReservation));
                    buttonRight.setOnClickListener(v -> {
                        analytics.trackReservedButton();
                        trackingManager.trackUiReservationButton();
                        bus.post(new CardFragment.EventShowVehicle(currentVehicle));
                    });
                    buttonRight.setEnabled(true);
                    buttonRight.setClickable(true);
                } else {
                    // customer has no reservation for another vehicle
                    updateUICarStateFree(buttonRight);
                    splitViewItems.setHidden(false, 0);
                    // Both features on gives a 0.5/0.5 split. Quick rental alone gives 1/0, which
                    // leaves the reserve button no width. With quick rental off, the 0/1 weights
                    // from above stay.
                    if (remoteConfig.getRemoteConfig().getReservation().getEnabled() && localConfig.isQuickRentalEnabled()) {
                        splitViewItems.setWeights(0.5f, 0.5f);
                    } else if (localConfig.isQuickRentalEnabled()) {
                        splitViewItems.setWeights(1.0F, 0);
                    }
                }
            });
            return;
        }
        // user is not logged in
        updateUILoginButton(buttonRight);
    }

    private void updateUILoginButton(CardWidgetButton buttonRight) {
        // A resource boolean chooses between bold and normal primary styling for the login button.
        buttonRight.setDisplayMode(context.getResources().getBoolean(R.bool.card_car_free_login_button_bold)
                ? CardWidgetButton.DisplayMode.PRIMARY_BOLD
                : CardWidgetButton.DisplayMode.PRIMARY);
        buttonRight.setCaption(R.string.card_vehicle_detail_button_goto_login);
        buttonRight.setOnClickListener(v -> {
            // Navigation happens only if an activity is current; otherwise the tap does nothing.
            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (activity != null) {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigate(R.id.action_basePanelFragment_to_loginFragment);
            }
        });
    }

    /**
     * Turns the right button into an enabled reserve button that records tracking before starting
     * the reservation flow.
     */
    private void updateUICarStateFree(CardWidgetButton buttonRight) {
        buttonRight.setCaption(R.string.card_vehicle_detail_button_reserve);
        buttonRight.setOnClickListener(v -> {
            analytics.trackReservedButton();
            trackingManager.trackUiReservationButton();
            onClickBeginReservation();
        });
        buttonRight.setEnabled(true);
        buttonRight.setClickable(true);
    }

    /**
     * The blocked-user check runs before the terms sheet, so a blocked user never sees the sheet.
     */
    private void onClickBeginReservation() {
        if (!isEnabled()) {
            return;
        }
        // A fresh sheet with the RESERVE mode is built for each attempt, and openTermsOfService
        // sets its listener.
        termsOfService = new BottomSheetTermsOfService(
                BottomSheetTermsOfService.OnNext.RESERVE,
                model.getVehicleBase(),
                "ToS"
        );
        if (currentUserViewModel.isUserBlocked()) {
            showUserBlockedPopup();
        } else if (termsOfService.needsToShow()) {
            openTermsOfService();
        } else {
            // Progress is switched on before the sequence starts; the reservation request is
            // passed as a lambda that the sequence invokes.
            setProgressing(true);
            requestNavigationSequence(
                    model.getControllerSequenceCreateReservation(),
                    () -> new CarReservationHandlingRequest().createReservation(model.getCreateReservationModel())
            );
        }
    }

    private void onClickOpenCar() {
        // Tracking runs before the isEnabled check, so taps on a disabled controller are still
        // recorded. It also runs when the terms sheet's onNextRent calls back into this method.
        analytics.trackQuickOpenButton();
        trackingManager.trackUiQuickOpenButton();
        if (!isEnabled()) {
            return;
        }
        termsOfService = new BottomSheetTermsOfService(
                BottomSheetTermsOfService.OnNext.RENT,
                model.getVehicleBase(),
                "ToS")
        ;
        if (currentUserViewModel.isUserBlocked()) {
            showUserBlockedPopup();
        } else if (termsOfService.needsToShow()) {
            openTermsOfService();
        } else {
            setProgressing(true);
            requestNavigationSequence(
                    model.getControllerSequenceInitiateOpenCar(),
                    () -> ReservationHandler.INSTANCE.openCar(Objects.requireNonNull(activityAccessor.getCurrentActivity()), model.getBeforeOpenCarModel(), true, (success, response) -> {
                        if (response != null) bus.post(response);
                        return Unit.INSTANCE;
                    })
            );
        }
    }

    /**
     * Builds an error prompt on the current activity; its message is filled with the current
     * user's blocking reason, and its one action dismisses the dialog.
     */
    private void showUserBlockedPopup() {
        InfoPrompt alertDialog = new InfoPrompt.Builder(activityAccessor.getCurrentActivity(),
                context.getResources().getString(R.string.alert_error_title),
                textProvider.get(R.string.error_message_user_blocked).setBlockingReason(currentUserViewModel.getCurrentUser()).toString()
        )
                .setPrimaryAction(R.string.alert_error_button_dismiss, Dialog::dismiss)
                .create();
        alertDialog.show();
    }
}
