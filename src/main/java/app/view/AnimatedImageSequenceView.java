package app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Android {@link ImageView} that allows specification of an image
 * sequence for simple animation.
 */
public class AnimatedImageSequenceView extends android.widget.ImageView {
    private int[] imageList = new int[0];
    private int currentImageIdx = 0;
    private long animationIntervalMS = 500;
    private Handler animationHandler;
    private int runId = 0;

    /**
     * {@inheritDoc}
     */
    public AnimatedImageSequenceView(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    public AnimatedImageSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    public AnimatedImageSequenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set the duration in milliseconds between each sequenced image.
     * This can be changed at any time.
     *
     * @param millisecond Length of each image step.
     */
    public void setAnimationInterval(long millisecond) {
        // Read on every reschedule, so a new value applies from the next frame on.
        animationIntervalMS = millisecond;
    }

    /**
     * Set an image sequence to animate.
     * The provided image IDs must be resource id in the application drawables.
     *
     * @param imageList Series of resource id's of images that should be loaded as
     *          animation frames, in the order they should be displayed.
     */
    public void setAnimationSequence(int[] imageList) {
        // The array is kept as given, so later changes by the caller to it show up in the
        // animation.
        this.imageList = imageList;

        if (imageList.length > 0) {
            initAnimation();
        } else {
            clearAnimationSequence();
        }
    }

    public void clearAnimationSequence() {
        imageList = new int[0];
        // Dropping the handler is what stops the posted loop; no callbacks are removed from the
        // queue here.
        animationHandler = null;
        setImageDrawable(null);
    }

    private void initAnimation() {
        // Starts at -1 so the first step advances to index 0 and shows the first frame.
        currentImageIdx = -1;

        // A loop already running keeps going with the new list and interval; only the index is
        // reset.
        if (animationHandler != null) { return; }

        runId++;
        animationHandler = new Handler();

        animationHandler.post(new Runnable() {
            // Captures the run counter at the moment this runnable is created, so it can be
            // compared against the view's counter when it later runs.
            private int runId = AnimatedImageSequenceView.this.runId; // in case we get cancelled before running

            @Override
            public void run() {
                // Steps only while a handler exists and no newer sequence has bumped the counter.
                if (animationHandler != null && runId == AnimatedImageSequenceView.this.runId) {
                    performAnimationStep();
                }

                // Reschedules itself only while a handler exists and this is still the current
                // run, so clearing the handler stops the loop after at most one more tick.
                if (animationHandler != null && runId == AnimatedImageSequenceView.this.runId) {
                    animationHandler.postDelayed(this::run, animationIntervalMS);
                }
            }
        });
    }

    private void performAnimationStep() {
        // Guards the modulo against a zero length after the sequence has been cleared.
        if (imageList.length == 0) { return; }

        // Wraps around to the first frame; for a 3-frame list the index runs 0, 1, 2, 0, ...
        currentImageIdx = (currentImageIdx + 1) % imageList.length;

        setImageResource(imageList[currentImageIdx]);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the frame loop and drops the image once the view leaves the window.
        clearAnimationSequence();
    }
}
