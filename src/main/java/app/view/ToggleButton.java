package app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.R;
import app.util.Util;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A simple toggle on/off switch view.
 * Supports custom checked button color props.
 */
public class ToggleButton extends FrameLayout {
    /**
     * Time for a full 0 to 1 sweep; shorter sweeps take a proportional part of it.
     */
    private static final float ANIMATION_CHECK_DURATION_MILLISECONDS = 150.0f; // animation per 0-1 range

    @BindView(R.id.button_background)
    protected FrameLayout background;
    @BindView(R.id.button_thumb)
    protected View thumb;

    private boolean checked;
    private int checkedColor = R.color.extra;
    private float thumbPosition;
    private ValueAnimator animatorChecked;
    private Unbinder unbinder;

    private Listener listener;

    /**
     * Constructor
     * @param context Current context
     */
    public ToggleButton(Context context) { this(context, null); }
    /**
     * Constructor
     * @param context Current context
     * @param attrs Optional attribute set
     */
    public ToggleButton(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    /**
     * Constructor
     * @param context Current context
     * @param attrs Optional attribute set
     * @param defStyleAttr Default style attributes
     */
    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the children now, though the fields are only bound on attach.
        inflate(context, R.layout.view_toggle_button, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Binding on attach pairs with unbinding on detach; the unbinder also marks whether views
        // are usable.
        unbinder = ButterKnife.bind(this);

        // Applies the stored state without animation now that views are bound.
        setChecked(checked, false);

        setOnClickListener((v) -> {
            setChecked(!checked, true);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (animatorChecked != null) {
            animatorChecked.cancel();
            animatorChecked = null;
        }

        setOnClickListener(null);
    }

    /**
     * Set an optional listener for whenever checked changes
     * @param listener Callback
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Is this switch checked
     * @return Is switch checked
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Set checked value of the toggle, optionally animating the value change.
     * @param checked Is switch checked
     */
    public void setChecked(boolean checked, boolean animateCheck) {
        // The listener runs on every call, even when the value does not change, including the call
        // on attach.
        this.checked = checked;

        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }

        if (animateCheck) {
            animateCheck(checked);
        } else {
            setCheckedPosition(checked ? 1 : 0);
        }
    }

    /**
     * Set the color of the button when enabled, uses the color resource id
     * @param color Color resource id
     */
    public void setColor(int color) {
        this.checkedColor = color;
    }

    /**
     * Set the drawing position for both enabled and disabled.
     * If unbinder is null, callback will silently return. Used to handle post-detached callbacks.
     *
     * @param position 0 (unchecked) to 1 (checked)
     */
    private void setCheckedPosition(float position) {
        // Animator updates after detach return here instead of touching unbound views.
        if (unbinder == null) { return; }

        // Blends from the unchecked color to the checked color; at 0.5 it is half way between
        // them.
        int checkedColor = Util.lerpColors(ContextCompat.getColor(getContext(), R.color.middleground_primary), ContextCompat.getColor(getContext(), this.checkedColor), position);
        background.getBackground().setColorFilter(checkedColor, PorterDuff.Mode.SRC_ATOP);

        FrameLayout.LayoutParams backgroundLp = (LayoutParams)background.getLayoutParams();
        ViewGroup.MarginLayoutParams thumbLp = (MarginLayoutParams)thumb.getLayoutParams();
        // Usable travel is the track's set width minus padding and thumb width; this needs fixed
        // pixel widths in the layout, not match_parent or wrap_content.
        int trackLength = backgroundLp.width - background.getPaddingLeft() - background.getPaddingRight() - thumbLp.width;
        // Example: a 100 px track with 4 px padding each side and a 40 px thumb gives 52 px of
        // travel, so position 0.5 puts the margin at 26.
        thumbLp.leftMargin = (int)(trackLength * position);
        thumb.setLayoutParams(thumbLp);

        thumbPosition = position;
    }

    /**
     * Animates the toggle in the specified direction.
     * Animation length is a constant rate, not a fixed time, to continue the perceived
     * velocity if reverting an animation halfway through.
     *
     * @param checked direction of the animation
     */
    private void animateCheck(boolean checked) {
        if (animatorChecked != null) {
            animatorChecked.cancel();
        }

        float finalPosition = checked ? 1.0f : 0.0f;

        animatorChecked = ValueAnimator.ofFloat(thumbPosition, finalPosition);
        // Duration scales with distance left: reversing at 0.4 back to 0 takes 60 ms.
        animatorChecked.setDuration((long)(ANIMATION_CHECK_DURATION_MILLISECONDS * Math.abs(thumbPosition - finalPosition)));
        animatorChecked.addUpdateListener((ValueAnimator animator) -> {
            setCheckedPosition((float)animator.getAnimatedValue());
        });

        animatorChecked.start();
    }

    /**
     * Listener for detecting what the exact state the toggle was changed to.
     */
    public interface Listener {
        void onCheckedChanged(ToggleButton button, boolean checkedState);
    }
}
