/*
 * Presents a back, cancel or close control on a card and forwards taps to a Listener. createView
 * inflates the layout, binds the views, stores the listener and applies the mode. setMode sets
 * visibility, and for the three visible modes it also sets which icon shows, the caption alignment
 * and the click action. BACK sits on the left; CANCEL and CLOSE sit on the right. There is no bus
 * or lifecycle work, so the attach and detach hooks are empty.
 */
package app.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class CardWidgetNavigationButton extends LinearLayout implements CardWidget {
    /**
     * HIDDEN makes the view INVISIBLE, so it still takes its layout space. It has no case in
     * setMode's switch, so the previous side and click listener stay in place.
     */
    public enum Mode {
        HIDDEN, BACK, CANCEL, CLOSE,
    }

    private enum Side {
        LEFT, RIGHT,
    }

    public interface Listener {
        void onRequestBack();
        void onRequestCancel();
        void onRequestClose();
    }

    @BindView(R.id.icon_left) protected ImageView iconLeft;
    @BindView(R.id.icon_right) protected ImageView iconRight;
    @BindView(R.id.caption) protected TextView caption;

    private Listener listener;
    private Mode mode;
    private Unbinder unbinder;

    /**
     * Binding has to precede setMode because setSide touches the bound icons and caption.
     */
    public static CardWidgetNavigationButton createView(Context context, Listener listener, Mode mode) {
        CardWidgetNavigationButton instance = (CardWidgetNavigationButton) LayoutInflater.from(context).inflate(R.layout.card_widget_navigation_button, null);
        instance.unbinder = ButterKnife.bind(instance);
        instance.listener = listener;
        instance.setMode(mode);
        return instance;
    }

    public CardWidgetNavigationButton(Context context) {
        this(context, null);
    }

    public CardWidgetNavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The switch on the mode throws NullPointerException for a null mode, after mode and
     * visibility have already been assigned.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        setVisibility(mode == Mode.HIDDEN ? View.INVISIBLE : View.VISIBLE);

        switch (mode) {
            case BACK:
                setSide(Side.LEFT);
                // The listener is read at click time, so a null listener makes taps do nothing,
                // and a listener set later is still used.
                setOnClickListener(view -> {
                    if (listener != null)
                        listener.onRequestBack();
                });
                break;

            case CANCEL:
                setSide(Side.RIGHT);
                setOnClickListener(view -> {
                    if (listener != null)
                        listener.onRequestCancel();
                });
                break;

            case CLOSE:
                setSide(Side.RIGHT);
                setOnClickListener(view -> {
                    if (listener != null)
                        listener.onRequestClose();
                });
                break;
        }
    }

    /**
     * Exactly one icon is shown; the other is GONE and frees its space. The caption is aligned
     * toward the visible icon's side.
     */
    private void setSide(Side side) {
        switch (side) {
            case LEFT:
                iconLeft.setVisibility(View.VISIBLE);
                iconRight.setVisibility(View.GONE);
                caption.setGravity(Gravity.LEFT);
                break;

            case RIGHT:
                iconLeft.setVisibility(View.GONE);
                iconRight.setVisibility(View.VISIBLE);
                caption.setGravity(Gravity.RIGHT);
                break;
        }
    }

    @Override
    public void onAttachedToCard() {
    }

    @Override
    public void onDetachedFromCard() {
    }
}
