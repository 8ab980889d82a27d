/*
 * Draws a horizontal row of dot images and lays one selection image over it, whose left margin is
 * moved to line up with a chosen dot. setCount rebuilds the row and creates the row container and
 * the selection image on first use. onDetachedFromWindow removes all children and drops both
 * references, so onAttachedToWindow calls setCount again to rebuild them. setPosition reads a
 * dot's laid-out left edge, so setCount and a layout pass must come before it.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.R;
import app.util.Util;

/**
 * Indicates an item's position by drawing a separate selection bead on a row of equal color dots.
 */
public class PageIndicator extends FrameLayout {
    public static final int DOT_SPACING_DP = 10;

    private ImageView dot;
    private LinearLayout dots;
    private int count = 0;

    /**
     * {@inheritDoc}
     */
    public PageIndicator(Context context) { super(context); }

    /**
     * {@inheritDoc}
     */
    public PageIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * {@inheritDoc}
     */
    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the dot count to display.
     * @param count Number of dots to display.
     */
    public void setCount(int count) {
        this.count = count;

        Context context = getContext();
        // count is stored before this check, so a later attach can still rebuild the row with it.
        if (context == null) { return; }

        if (dots == null) {
            dots = new LinearLayout(context);
            dots.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dots.setOrientation(LinearLayout.HORIZONTAL);
            addView(dots);
        }

        dots.removeAllViews();

        int spacingPx = (int)Util.convertDpToPixel(DOT_SPACING_DP, context);

        for (int i=0;i < count;i++) {
            ImageView image = new ImageView(context);
            image.setImageResource(R.drawable.icon_page_indicator_dot);
            dots.addView(image);

            // add spacing before all images except the first
            if (i > 0) {
                // These layout params exist only once the image has been added to the row, so the
                // margin is set after addView. The first dot keeps a zero margin, and the row
                // starts flush with its left edge.
                ViewGroup.MarginLayoutParams lp = (MarginLayoutParams)image.getLayoutParams();
                lp.leftMargin = spacingPx;
            }
        }

        if (dot == null) {
            dot = new ImageView(context);
            dot.setImageResource(R.drawable.icon_page_indicator_selection);
            // Added after the row, so the selection image is drawn on top of the dots within this
            // FrameLayout.
            addView(dot);
        }

        requestLayout();
    }

    /**
     * Sets the selected dot position.
     * @param position Position between 0 and count-1.
     */
    public void setPosition(int position) {
        // getLeft is relative to the row, which sits at this view's left edge, so it can be used
        // directly as the selection image's margin. It is only meaningful after layout.
        int offset = dots.getChildAt(position).getLeft();

        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams)dot.getLayoutParams();
        lp.leftMargin = offset;
        dot.setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(this.isInEditMode()) {
            // In the layout editor five dots are shown as a preview, whatever count holds.
            setCount(5);
        } else {
            setCount(this.count);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        this.removeAllViews();
        this.dots = null;
        this.dot = null;
    }
}
