/*
 * Lets the user pick a reservation duration and stores it, in seconds, in the create-reservation
 * data before moving on. The continue button reads the picker. When the cost info resource flag is
 * on and the pick exceeds the picker's minimum, the picker, the continue button and the first info
 * text are hidden and a back/continue confirmation panel is shown; otherwise the next card is
 * requested at once. The widgets are kept in fields so setCheckVisible and
 * onInterfaceAccessChanged can reach them, and onDestroy clears them.
 */
package app.cardview;

import android.view.View;

import app.R;

/**
 * Card view controller for picking the reservation duration.
 *
 * @see CardFragment
 */

public class CardViewControllerReservationDuration extends CardViewControllerBaseSequenceable {

    private CardWidgetDurationPicker durationPicker;
    private CardWidgetButton continueButton;
    /**
     * The continue button inside the confirmation panel, kept so onInterfaceAccessChanged can
     * enable or disable it.
     */
    private CardWidgetButton continueButtonCheck;
    /**
     * Holds only the first info text; the cost info text added after it is a local and stays
     * visible in both states.
     */
    private CardWidgetInfoText infoText;
    private CardWidgetSplitView confirmationPanel;

    /**
     * Constructor
     */
    public CardViewControllerReservationDuration(
            CardFragment parentFragment, CardViewModel cardViewModel, CardFragment.NavigationStackItem navigationStackItem
    ) {
        super(parentFragment, cardViewModel, navigationStackItem);
        parentFragment.setHeaderEnabled(true);
        parentFragment.setFloatingButtonDisabled(CardFragment.FloatingButtonPosition.RIGHT);
    }

    @Override
    protected void onCreateDisplayItems(CardContentComposer composer) {

        analytics.trackScreen("Reservation - Duration Picker");

        applySequenceControls(composer);

        composer.addScrollView(scrollContent -> {
            infoText = CardWidgetInfoText.createView(context,
                    textProvider.getStr(R.string.card_reservation_duration_picker_info));
            scrollContent.addWidget(infoText);

            // This local shadows the field, so setCheckVisible never hides this cost info text.
            CardWidgetInfoText infoText = CardWidgetInfoText.createView(context,
                    textProvider.getStr(R.string.card_reservation_duration_picker_cost_info));
            scrollContent.addWidget(infoText);

            durationPicker = CardWidgetDurationPicker.createView(context);
            scrollContent.addWidget(durationPicker);

            continueButton = CardWidgetButton.createView(context);
            // Read once while the view is built and captured by the click listener.
            boolean isCostInfoEnabled = context.getResources().getBoolean(R.bool.config_reservation_duration_picker_cost_info);
            continueButton.setOnClickListener(view -> onClickContinue(isCostInfoEnabled));
            continueButton.setCaption(R.string.card_reservation_duration_picker_button_next);
            continueButton.setDisplayMode(CardWidgetButton.DisplayMode.PRIMARY);
            scrollContent.addWidget(continueButton);

            confirmationPanel = composer.createSplitView(splitView -> {
                CardWidgetButton buttonBack = CardWidgetButton.createView(context);
                buttonBack.setDisplayMode(CardWidgetButton.DisplayMode.ADVERSARY);
                buttonBack.setOnClickListener(view -> setCheckVisible(false));
                buttonBack.setCaption(R.string.card_reservation_duration_picker_button_back);

                CardWidgetButton buttonRemain = CardWidgetButton.createView(context);
                buttonRemain.setDisplayMode(CardWidgetButton.DisplayMode.PRIMARY);
                buttonRemain.setCaption(R.string.card_reservation_duration_picker_button_next);
                // Passes false, so the confirmation step is skipped and requestNext runs directly;
                // the duration is stored and the tracking check runs again.
                buttonRemain.setOnClickListener(view -> onClickContinue(false));

                splitView.addWidget(buttonBack);
                splitView.addWidget(buttonRemain);

                continueButtonCheck = buttonRemain;
            });
            scrollContent.addWidget(confirmationPanel);
        });

        // Ties the activity indicator to requests matching the reservation begin URL.
        getActivityIndicatorController().setUrlSignatureToMonitor(R.string.url_sub_reservation_begin);

        // Starts with the picker shown and the panel hidden. This expects the scroll content
        // callback to have already assigned the widget fields, because setCheckVisible
        // dereferences them.
        setCheckVisible(false);
    }

    private void onClickContinue(boolean isCostInfoEnabled) {
        // The step size from remote config is used only to decide whether the pick is tracked.
        int minimumDuration = remoteConfig.getRemoteConfig().getReservation().getDurationPickerMinutesSteps();
        long pickedSeconds = durationPicker.getPickedSeconds();
        // Integer division truncates: 3690 seconds give 61 minutes, and anything under 60 seconds
        // gives 0.
        long pickedMinutes = pickedSeconds / 60;

        // Example: with a step of 15, picking 3600 seconds gives 60 minutes, which is above 15, so
        // it is tracked in both analytics and trackingManager; exactly 15 minutes is not tracked.
        if (pickedMinutes > minimumDuration) {
            analytics.trackCustomReservationDuration(pickedMinutes);
            trackingManager.trackCustomReservationDuration(pickedMinutes);
        }

        model.getCreateReservationModel().reservationDurationSeconds = pickedSeconds;
        // The duration is stored before either branch, so going back from the confirmation panel
        // leaves the picked value in the model.
        if (isCostInfoEnabled && pickedSeconds > durationPicker.getMinSeconds()) {
            setCheckVisible(true);
        } else {
            requestNext();
        }
    }

    /**
     * Swaps the picker, the continue button and the first info text against the confirmation
     * panel, then requests a layout so the new visibility takes effect.
     */
    private void setCheckVisible(boolean isVisible) {
        durationPicker.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        continueButton.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        infoText.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        confirmationPanel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        requestLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        durationPicker = null;
        continueButton = null;
        infoText = null;
        confirmationPanel = null;
        continueButtonCheck = null;
    }

    /**
     * The null checks cover calls made before the view is built or after onDestroy has cleared the
     * fields.
     */
    @Override
    protected void onInterfaceAccessChanged(boolean isAccessAllowed) {
        if (continueButton != null) {
            continueButton.setEnabled(isAccessAllowed);
        }
        if (continueButtonCheck != null) {
            continueButtonCheck.setEnabled(isAccessAllowed);
        }
    }
}
