package app.cardview;

/**
 * A view or any other component that needs to react to card events.
 */
public interface CardWidget {
    /**
     * Called when the component becomes attached to a card.
     */
    void onAttachedToCard();
    void onDetachedFromCard();
}
