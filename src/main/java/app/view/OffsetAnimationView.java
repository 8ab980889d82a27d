package app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An Android Layout View that can be offset from its parent view.
 * The parent view is not aware of the new added offset, so the parent view generally wants to be large
 * enough to allow room outside of the visible viewport to display objects within its frame.
 */
public class OffsetAnimationView extends FrameLayout {

    private int offsetX;
    private int offsetY;

    /**
     * Only one animator runs at a time; starting a new move cancels the one before.
     */
    private ValueAnimator offsetAnimator;
    /**
     * Progress from 0 (origin) to 1 (full offset), kept so a move started mid-way continues from
     * the current spot.
     */
    private float currentAnimationPosition;

    /**
     * {@inheritDoc}
     */
    public OffsetAnimationView(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    public OffsetAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    public OffsetAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the offset of the view.
     * This takes effect on the next animation step, or the next time the view moves to the offset position.
     *
     * @param x X offset position.
     * @param y Y offset position.
     */
    public void setOffsetPosition(int x, int y) {
        // Does not move the view now; a frame in progress picks up the new values on its next
        // update.
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Moves the view back to the origin location, matching the location of its parent.
     */
    public void moveToOrigin(boolean animate) {
        if (animate) {
            if (this.offsetAnimator != null) { this.offsetAnimator.cancel(); }
            // Animates from the current progress, so a reversal part-way takes the full 333 ms
            // over a shorter distance.
            this.offsetAnimator = ValueAnimator.ofFloat(currentAnimationPosition, 0);
            this.offsetAnimator.setDuration(333);
            this.offsetAnimator.addUpdateListener(this::updateOffset);
            this.offsetAnimator.start();
        } else {
            if (this.offsetAnimator != null) { this.offsetAnimator.cancel(); }
            setTranslationX(0);
            setTranslationY(0);
            currentAnimationPosition = 0;
        }
    }

    /**
     * Moves the view to the currently set offset position.
     */
    public void moveToOffset(boolean animate) {
        if (animate) {
            if (this.offsetAnimator != null) { this.offsetAnimator.cancel(); }
            this.offsetAnimator = ValueAnimator.ofFloat(currentAnimationPosition, 1);
            this.offsetAnimator.setDuration(333);
            this.offsetAnimator.addUpdateListener(this::updateOffset);
            this.offsetAnimator.start();
        } else {
            if (this.offsetAnimator != null) { this.offsetAnimator.cancel(); }
            setTranslationX(offsetX);
            setTranslationY(offsetY);
            currentAnimationPosition = 1;
        }
    }

    private void updateOffset(ValueAnimator animator) {
        float position = (float)animator.getAnimatedValue();
        currentAnimationPosition = position;
        // Progress scales the offset; at 0.5 with an offset of (100, 40) the view sits at (50,
        // 20).
        setTranslationX(position * offsetX);
        setTranslationY(position * offsetY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops further updates from changing translation after the view is detached.
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }

        super.onDetachedFromWindow();
    }

}
