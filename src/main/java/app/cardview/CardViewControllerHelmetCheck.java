/*
 * Shows a three-tile picker asking how many helmets are present and records the answer in the card
 * model's after-open-car data. Picking a tile always requests the next card. When fewer than two
 * helmets are reported and a current reservation exists, a helmet check is also sent through
 * HelmetCheckHandler, and either of its callbacks pushes the reservation issue-handling card. The
 * handler is created with this controller and destroyed in its onDestroy.
 */
package app.cardview;

import app.R;
import app.handler.HelmetCheckHandler;
import app.injection.ApplicationModule;

import kotlin.Unit;

/**
 * Card view controller for helmet check.
 */

public class CardViewControllerHelmetCheck extends CardViewControllerBaseSequenceable {

    /**
     * Helmet counts below this value cause the helmet check request to be sent.
     */
    private static final int SUFFICIENT_HELMET_COUNT = 2;

    private HelmetCheckHandler handler;

    /**
     * Constructor
     */
    public CardViewControllerHelmetCheck(CardFragment parentFragment, CardViewModel cardViewModel,
                                         CardFragment.NavigationStackItem navigationStackItem) {
        super(parentFragment, cardViewModel, navigationStackItem);

        handler = new HelmetCheckHandler();

        parentFragment.setHeaderEnabled(true);
        parentFragment.setFloatingButtonDisabled(CardFragment.FloatingButtonPosition.RIGHT);

        // Fields filled by injection are assigned only here, after super and the header setup have
        // already run.
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    protected void onCreateDisplayItems(CardViewControllerBase.CardContentComposer composer) {

        analytics.trackScreen("Reservation - Vehicle Check");

        composer.addWidget(CardWidgetSpace.createView(context));

        CardWidgetInfoText infoText = CardWidgetInfoText.createView(context,
                textProvider.getStr(R.string.card_after_open_check_info));
        composer.addWidget(infoText);

        CardWidgetTileButtons helmetPicker = CardWidgetTileButtons.createView(context);
        helmetPicker.setListener(this::onSelectItem);
        // Tile indexes 0, 1 and 2 show the two, one and no helmet images, matching the reversed
        // mapping in getHelmetCount.
        helmetPicker.setImage(R.drawable.icon_vehicle_helmet_check_selection_2, 0);
        helmetPicker.setImage(R.drawable.icon_vehicle_helmet_check_selection_1, 1);
        helmetPicker.setImage(R.drawable.icon_vehicle_helmet_check_selection_0, 2);
        helmetPicker.setContentDescription(context.getString(R.string.vehicleCheckButtonTwoHelmets), 0);
        helmetPicker.setContentDescription(context.getString(R.string.vehicleCheckButtonOneHelmet), 1);
        helmetPicker.setContentDescription(context.getString(R.string.vehicleCheckButtonNoHelmet), 2);
        composer.addWidget(helmetPicker);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.onDestroy();
    }

    private void onSelectItem(int index) {
        int helmetCount = getHelmetCount(index);
        // The count is stored before requestNext runs and before any request is sent.
        model.getAfterOpenCarModel().helmetCount = helmetCount;
        requestNext();
        // Example: tapping index 1 gives a count of 1, below 2, so the check is sent if
        // getCurrentReservation is non-null; index 0 gives 2 and sends nothing.
        if (helmetCount < SUFFICIENT_HELMET_COUNT && model.getCurrentReservation() != null) {
            // The same method is passed for both callbacks, so either outcome of the request leads
            // to the same navigation push.
            handler.sendHelmetCheck(model.getCurrentReservation().getId(),
                    this::onHelmetCheckDone,
                    this::onHelmetCheckDone);
        }
    }

    /**
     * Returns Unit.INSTANCE because the handler's callbacks are Kotlin functions returning Unit.
     */
    private Unit onHelmetCheckDone() {
        requestNavigationPush(CardViewControllerReservationIssueHandling.class);
        return Unit.INSTANCE;
    }

    /**
     * Maps the tile index to a helmet count in reverse: 0 gives 2, 1 gives 1, 2 gives 0. The
     * default label shares case 2, so any other index, such as -1 or 5, counts as no helmets and
     * therefore triggers the check.
     */
    private int getHelmetCount(int pos) {
        int helmetCount;
        switch (pos) {
            default:
            case 2:
                helmetCount = 0;
                break;
            case 1:
                helmetCount = 1;
                break;
            case 0:
                helmetCount = 2;
                break;
        }
        return helmetCount;
    }
}
