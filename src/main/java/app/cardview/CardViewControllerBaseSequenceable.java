/*
 * Base for controllers that run as one step of a navigation sequence. It keeps the
 * NavigationStackItem given at construction, forwards next-step requests to the listener, and lets
 * subclasses add a row holding a back button and a close or cancel button.
 */
package app.cardview;

import app.R;
import app.cardview.CardWidgetNavigationButton.Mode;

public abstract class CardViewControllerBaseSequenceable extends CardViewControllerBase {

  protected final CardFragment.NavigationStackItem sequenceHandler;

  public CardViewControllerBaseSequenceable(CardFragment fragment, CardViewModel model, CardFragment.NavigationStackItem sequenceHandler) {
    super(fragment, model);
    this.sequenceHandler = sequenceHandler;
  }

  /**
   * Does nothing when no listener is set.
   */
  protected void requestNext() { if (getListener() != null) getListener().onRequestingNavigationNext(); }

  protected void applySequenceControls(CardContentComposer composer) {
    // The split view is filled by the callback and then added, so both buttons appear side by side
    // as one widget.
    composer.addWidget(composer.createSplitView(view -> {
      CardWidgetNavigationButton buttonBack = CardWidgetNavigationButton.createView(context, getFragment(), Mode.BACK);
      buttonBack.setContentDescription(context.getString(R.string.vehicleCardBackButton));
      view.addWidget(buttonBack);
      // With no current reservation the button uses CLOSE mode, otherwise CANCEL; its content
      // description is the close string in both cases.
      CardWidgetNavigationButton buttonCancel = CardWidgetNavigationButton.createView(context, getFragment(), (currentUserViewModel.getCurrentReservation() == null) ? Mode.CLOSE : Mode.CANCEL);
      buttonCancel.setContentDescription(context.getString(R.string.vehicleCardCloseButton));
      view.addWidget(buttonCancel);
    }));
  }
}
