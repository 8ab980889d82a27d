/*
 * Builds a compact vehicle card with three small tallies for fuel, distance and cost rate. Below
 * them, an authorized user gets a swipe control that opens the car, and any other user gets a
 * login button. A swipe creates a RENT terms sheet. If the sheet needs to show, accepting it
 * starts the open-car navigation sequence; otherwise the sequence starts right away. Each path
 * ends in requestOpen.
 */
package app.cardview;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

import app.R;
import app.bottomsheet.BottomSheetTermsOfService;
import app.handler.ReservationHandler;

import java.util.Objects;

import kotlin.Unit;

public class CardViewControllerCarFreeCompact extends CardViewControllerBase {

    /**
     * Set by onClickNext before openTermsOfService reads it, so it holds the sheet from the latest
     * swipe.
     */
    private BottomSheetTermsOfService termsOfService;

    public CardViewControllerCarFreeCompact(CardFragment fragment, CardViewModel model) {
        super(fragment, model);
    }

    @Override
    protected void onCreate() {
        // Header and right floating button setup happens in onCreate rather than in the
        // constructor.
        getFragment().setHeaderEnabled(false);
        getFragment().setFloatingButtonDisabled(CardFragment.FloatingButtonPosition.RIGHT);
    }

    @Override
    protected void onCreateDisplayItems(CardViewControllerBase.CardContentComposer composer) {
        analytics.trackScreen("Reservation - Detail");
        composer.addWidget(composer.createSplitView(items -> {
            items.addWidget(CardWidgetTally.createView(context, model, CardWidgetTally.Mode.FUEL_LEVEL_SMALL));
            items.addWidget(CardWidgetTally.createView(context, model, CardWidgetTally.Mode.LOCATION_DISTANCE_SMALL));
            items.addWidget(CardWidgetTally.createView(context, model, CardWidgetTally.Mode.COST_RATE_SMALL));
        }));
        // Authorization is checked once, when the items are built, to choose between the swipe
        // control and the login button.
        if (currentUserViewModel.isUserAuthorized()) {
            CardWidgetSwipeButton swipeButton = CardWidgetSwipeButton.createView(context);
            swipeButton.setListener(this::onClickNext);
            swipeButton.setThumbIcon(R.drawable.icon_vehicle_lock_primary);
            swipeButton.setEnabledCaption(textProvider.getStr(R.string.card_vehicle_detail_button_quick_open));
            composer.addWidget(swipeButton);
        } else {
            CardWidgetButton buttonLogin = CardWidgetButton.createView(context);
            buttonLogin.setDisplayMode(context.getResources().getBoolean(R.bool.card_car_free_login_button_bold)
                    ? CardWidgetButton.DisplayMode.PRIMARY_BOLD
                    : CardWidgetButton.DisplayMode.PRIMARY);
            buttonLogin.setCaption(R.string.card_vehicle_detail_button_goto_reservation);
            buttonLogin.setOnClickListener(v -> {
                // The login screen opens only when an activity is current; otherwise the tap is
                // ignored.
                AppCompatActivity activity = activityAccessor.getCurrentActivity();
                if (activity != null) {
                    Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigate(R.id.action_basePanelFragment_to_loginFragment);
                }
            });
            composer.addWidget(buttonLogin);
        }
    }

    private void onClickNext(View v) {
        // A new RENT sheet is built on every swipe so that needsToShow is checked for this vehicle
        // each time.
        termsOfService = new BottomSheetTermsOfService(
                BottomSheetTermsOfService.OnNext.RENT,
                model.getVehicleBase(),
                "ToS"
        );
        if (termsOfService.needsToShow()) {
            openTermsOfService();
        } else {
            // The sequence receives requestOpen as the request to run.
            requestNavigationSequence(
                    model.getControllerSequenceInitiateOpenCar(),
                    this::requestOpen
            );
        }
    }

    private void requestOpen() {
        // requireNonNull throws if no activity is current; any non-null response is posted to the
        // bus, and Unit is returned for the Kotlin callback.
        ReservationHandler.INSTANCE.openCar(Objects.requireNonNull(activityAccessor.getCurrentActivity()), model.getBeforeOpenCarModel(), true, (success, response) -> {
            if (response != null) bus.post(response);
            return Unit.INSTANCE;
        });
    }

    private void openTermsOfService() {
        analytics.trackScreen("Terms of Service Sheet");
        termsOfService.setListener(new BottomSheetTermsOfService.Listener() {

            @Override
            public void onNextRent() {
                requestNavigationSequence(
                        model.getControllerSequenceInitiateOpenCar(),
                        () -> requestOpen()
                );
            }

            // Left empty: the only sheet this class creates uses OnNext.RENT.
            @Override
            public void onNextReserve() {
            }
        });
        bottomSheetManager.create(termsOfService, false);
    }
}
