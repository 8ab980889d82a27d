/*
 * Lists the billing addresses from the card model in a scrolled picker, marking the one whose id
 * equals the billingAddressId stored in the before-open-car data. Choosing an address writes its
 * id back to that data and navigates back, so the card acts as a single-choice selection page.
 */
package app.cardview;

import app.model.BillingAddress;

import java.util.List;

/**
 * Card view controller for choosing the reservation billing address.
 * @see CardFragment
 */

public class CardViewControllerReservationBillingAddress extends CardViewControllerBaseSequenceable
                                                         implements CardWidgetBillingAddressPicker.Listener {

    /**
     * Constructor
     */
    public CardViewControllerReservationBillingAddress(
            CardFragment parentFragment, CardViewModel cardViewModel, CardFragment.NavigationStackItem navigationStackItem) {
        super(parentFragment, cardViewModel, navigationStackItem);
    }

    @Override
    protected void onCreateDisplayItems(CardContentComposer composer) {
        applySequenceControls(composer);
        composer.addScrollView(scrollContent -> {
            List<BillingAddress> billingAddressList = model.getBillingAddressList();
            // Stays null when no id is stored or no address matches, and the picker then receives
            // null as its selection.
            BillingAddress selectedBillingAddress = null;

            Integer selectedId = model.getBeforeOpenCarModel().billingAddressId;
            if (selectedId != null) {
                // Stops at the first match, so if ids repeat, the earliest address in the list is
                // the one marked.
                for (BillingAddress address : billingAddressList) {
                    if (address.getAddressId() == selectedId) {
                        selectedBillingAddress = address;
                        break;
                    }
                }
            }

            CardWidgetBillingAddressPicker addresses = CardWidgetBillingAddressPicker.createView(context, this,
                    billingAddressList, selectedBillingAddress);
            scrollContent.addWidget(addresses);
        });
    }

    /* CardWidgetBillingAddressPicker.Listener
     ******************************************/

    @Override
    public void onSelectBillingAddress(BillingAddress billingAddress) {
        // Stores only the id, which the next onCreateDisplayItems matches against the list again.
        model.getBeforeOpenCarModel().billingAddressId = billingAddress.getAddressId();
        requestNavigationBack();
    }
}
