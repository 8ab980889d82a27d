/*
 * Asks the user to confirm ending the reservation with two buttons side by side. The
 * ADVERSARY-styled button navigates back with no change, and the PRIMARY one starts a cancellation
 * request. While interface access is withheld, both buttons are disabled, and onDestroy drops
 * their references.
 */
package app.cardview;

import app.R;
import app.communication.requests.CarReservationHandlingRequest;

/**
 * Card view controller for reservation end checking.
 */

public class CardViewControllerReservationEndCheck extends CardViewControllerBase {

    private CardWidgetButton buttonRemain;
    private CardWidgetButton buttonEnd;

    /**
     * Constructor
     */
    public CardViewControllerReservationEndCheck(CardFragment parentFragment, CardViewModel cardViewModel) {
        super(parentFragment, cardViewModel);
    }

    @Override
    protected void onCreateDisplayItems(CardContentComposer composer) {

        composer.addWidget(CardWidgetSpace.createView(context));

        CardWidgetInfoText infoText = CardWidgetInfoText.createView(context, textProvider.getStr(R.string.card_cancel_reservation_alert_info));
        composer.addWidget(infoText);

        buttonRemain = CardWidgetButton.createView(context);
        buttonRemain.setContentDescription(context.getString(R.string.vehicleReservationCardCancelButton));
        buttonRemain.setDisplayMode(CardWidgetButton.DisplayMode.ADVERSARY);
        buttonRemain.setCaption(R.string.card_cancel_reservation_alert_button_cancel);
        buttonRemain.setOnClickListener(view -> requestNavigationBack());

        buttonEnd = CardWidgetButton.createView(context);
        buttonEnd.setContentDescription(context.getString(R.string.vehicleReservationCardConfirmButton));
        buttonEnd.setDisplayMode(CardWidgetButton.DisplayMode.PRIMARY);
        buttonEnd.setCaption(R.string.card_cancel_reservation_alert_button_confirm);
        buttonEnd.setOnClickListener(view -> onLeaveButtonClicked());

        composer.addWidget(composer.createSplitView(splitContent -> {
            splitContent.addWidget(buttonRemain);
            splitContent.addWidget(buttonEnd);
        }));

        // Ties the activity indicator to requests matching the reservation end URL.
        getActivityIndicatorController().setUrlSignatureToMonitor(R.string.url_sub_reservation_end);
    }

    @Override
    protected void onInterfaceAccessChanged(boolean isAccessAllowed) {
        if (buttonRemain != null) {
            buttonRemain.setEnabled(isAccessAllowed);
        }
        if (buttonEnd != null) {
            buttonEnd.setEnabled(isAccessAllowed);
        }
    }

    /**
     * Drops the button references; onInterfaceAccessChanged checks for null, so later calls skip
     * them.
     */
    @Override
    public void onDestroy() {
        buttonRemain = null;
        buttonEnd = null;
        super.onDestroy();
    }

    /**
     * Returns without sending if a request that alters reservation state is already running, so
     * repeated taps never start two such requests at once. Otherwise every tap builds a new
     * CarReservationHandlingRequest and calls cancelReservation on it.
     */
    public void onLeaveButtonClicked() {
        if (CarReservationHandlingRequest.isReservationStateAlteringRequestRunning(context)) {
            // prevent multiple request at the same time
            return;
        }

        new CarReservationHandlingRequest().cancelReservation();
    }

}
