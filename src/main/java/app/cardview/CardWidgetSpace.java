package app.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.R;

/**
 * An empty spacer widget for the card view
 */
public class CardWidgetSpace extends FrameLayout implements CardWidget {

    /**
     * Constructor
     */
    public CardWidgetSpace(Context context) {
        // Has no content; its size comes from the card_widget_space layout.
        super(context);
    }

    public CardWidgetSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates an instance of this view and returns it
     *
     * @return The view
     */
    public static CardWidgetSpace createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the caller supplies the layout params.
        return (CardWidgetSpace) inflater.inflate(R.layout.card_widget_space, null);
    }

    @Override
    public void onAttachedToCard() {
    }

    @Override
    public void onDetachedFromCard() {
    }
}
