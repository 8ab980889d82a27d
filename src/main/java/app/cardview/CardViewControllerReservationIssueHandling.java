/*
 * Shown when the vehicle check reports a problem: it offers to continue the reservation or cancel
 * it. Continue is the PRIMARY button and only navigates back, while cancel, styled ADVERSARY,
 * sends a cancellation unless a reservation-altering request is already running. Both buttons
 * follow the interface access state, and onDestroy drops their references.
 */
package app.cardview;

import app.R;
import app.communication.requests.CarReservationHandlingRequest;

/**
 * Card view controller for handling reservation issues found in the vehicle check.
 */

public class CardViewControllerReservationIssueHandling extends CardViewControllerBase {

    private CardWidgetButton buttonRemain;
    private CardWidgetButton buttonEnd;

    /**
     * Constructor
     */
    public CardViewControllerReservationIssueHandling(CardFragment parentFragment, CardViewModel cardViewModel) {
        super(parentFragment, cardViewModel);
    }

    @Override
    protected void onCreateDisplayItems(CardContentComposer composer) {

        composer.addWidget(CardWidgetSpace.createView(context));

        CardWidgetInfoText infoText = CardWidgetInfoText.createView(context,
                textProvider.getStr(R.string.card_after_open_check_cancel_alert_info));
        composer.addWidget(infoText);

        buttonRemain = CardWidgetButton.createView(context);
        buttonRemain.setContentDescription(context.getString(R.string.vehicleReservationIssueCardContinueButton));
        buttonRemain.setDisplayMode(CardWidgetButton.DisplayMode.PRIMARY);
        buttonRemain.setCaption(R.string.card_after_open_check_cancel_alert_button_continue);
        // Going back returns to the previous card in the navigation stack with the reservation
        // untouched.
        buttonRemain.setOnClickListener(view -> requestNavigationBack());

        buttonEnd = CardWidgetButton.createView(context);
        buttonEnd.setContentDescription(context.getString(R.string.vehicleReservationIssueCardCancelButton));
        buttonEnd.setDisplayMode(CardWidgetButton.DisplayMode.ADVERSARY);
        buttonEnd.setCaption(R.string.card_after_open_check_cancel_alert_button_cancel);
        buttonEnd.setOnClickListener(view -> onLeaveButtonClicked());

        composer.addWidget(composer.createSplitView(splitContent -> {
            splitContent.addWidget(buttonRemain);
            splitContent.addWidget(buttonEnd);
        }));

        // Uses the reservation end URL, the same one the cancel request is watched by, for the
        // activity indicator.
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
     * Clears the buttons before the base teardown; onInterfaceAccessChanged then finds null and
     * does nothing.
     */
    @Override
    public void onDestroy() {
        buttonRemain = null;
        buttonEnd = null;
        super.onDestroy();
    }

    /**
     * A cancel tap while another reservation-altering request runs is ignored; otherwise each tap
     * creates a fresh request object and calls cancelReservation.
     */
    public void onLeaveButtonClicked() {
        if (CarReservationHandlingRequest.isReservationStateAlteringRequestRunning(context)) {
            // prevent multiple request at the same time
            return;
        }

        new CarReservationHandlingRequest().cancelReservation();
    }

}
