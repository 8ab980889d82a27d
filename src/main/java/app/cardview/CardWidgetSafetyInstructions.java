/*
 * Inflates a fixed safety-instructions layout as a card widget, with no state, bindings or event
 * handling.
 */
package app.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public class CardWidgetSafetyInstructions extends ConstraintLayout implements CardWidget {
    public CardWidgetSafetyInstructions(Context context) {
        super(context);
    }

    public CardWidgetSafetyInstructions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CardWidgetSafetyInstructions createView(Context context) {
        // The cast assumes the layout's root is this class. With no parent given, no parent layout
        // params are applied.
        return (CardWidgetSafetyInstructions) LayoutInflater.from(context).inflate(R.layout.card_widget_safety_instructions, null);
    }

    @Override
    public void onAttachedToCard() {
    }

    @Override
    public void onDetachedFromCard() {
    }
}
