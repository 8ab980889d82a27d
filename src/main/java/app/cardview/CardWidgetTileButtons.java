/*
 * A row of three image tile buttons whose tint follows the pressed state and whose clicks are
 * reported to a listener by index 0 to 2. After inflation the views are bound through ButterKnife,
 * and setupButtonStates gives each button a state color list and a click handler; setImage reruns
 * that setup after changing a picture. TileButton keeps the color list and reapplies the matching
 * color whenever its drawable state changes.
 */
package app.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class CardWidgetTileButtons extends LinearLayout implements CardWidget {
    private Unbinder unbinder;
    @BindView(R.id.button_0)
    protected TileButton button0;
    @BindView(R.id.button_1)
    protected TileButton button1;
    @BindView(R.id.button_2)
    protected TileButton button2;

    private Listener listener;

    public static CardWidgetTileButtons createView(Context context) {
        // Inflates the layout without a parent; the layout's root must be this class for the cast
        // to succeed.
        return (CardWidgetTileButtons) LayoutInflater.from(context).inflate(R.layout.card_widget_tile_buttons, null);
    }


    public CardWidgetTileButtons(Context context) {
        this(context, null);
    }

    public CardWidgetTileButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int imageId, int buttonIndex) {
        TileButton v = getButton(buttonIndex);
        v.setImageResource(imageId);

        setupButtonStates();
    }

    public void setContentDescription(String description, int buttonIndex) {
        TileButton v = getButton(buttonIndex);
        if (v != null)
            v.setContentDescription(description);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToCard() {
    }

    @Override
    public void onDetachedFromCard() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before setupButtonStates, which reads the button fields filled here.
        unbinder = ButterKnife.bind(this);

        setupButtonStates();
    }

    private void setupButtonStates() {
        // State lists match first to last, so pressed comes before enabled: a pressed button is
        // also enabled and would otherwise get the transparent color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},  // pressed
                new int[]{android.R.attr.state_enabled}  // enabled
        };

        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.primary),
                ContextCompat.getColor(getContext(), R.color.transparent)
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);

        for (int i = 0; i < 3; i++) {
            getButton(i).setColorFilter(colorStateList);

            final int index = i;
            // The listener is read at click time, so setListener may be called before or after
            // setup; while it is null, clicks are ignored.
            getButton(i).setOnClickListener(v -> {
                if (listener != null)
                    listener.onSelectButton(index);
            });
        }
    }

    private TileButton getButton(int buttonIndex) {
        switch (buttonIndex) {
            case 0:
                return button0;
            case 1:
                return button1;
            case 2:
                return button2;
        }

        // Any index other than 0, 1 or 2 gives null.
        return null;
    }

    public interface Listener {
        void onSelectButton(int buttonIndex);
    }

    public static class TileButton extends AppCompatImageView {
        private ColorStateList tint;

        public TileButton(Context context) {
            this(context, null);
        }

        public TileButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void drawableStateChanged() {
            super.drawableStateChanged();
            if (tint != null && tint.isStateful()) {
                updateTintColor();
            }
        }

        public void setColorFilter(ColorStateList color) {
            tint = color;
            // Applies the color for the current state at once, or 0, fully transparent, when no
            // listed state matches, such as a disabled button that is not pressed.
            super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
        }

        private void updateTintColor() {
            int color = tint.getColorForState(getDrawableState(), 0);
            // Calls the inherited int overload, so the stored color list stays unchanged.
            setColorFilter(color);
        }
    }
}
