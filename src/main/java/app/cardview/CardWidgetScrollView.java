/*
 * Wraps card widgets in a vertical scroll view and marks hidden content with a top and a bottom
 * border strip, each growing to at most borderHeight as content scrolls out of view on that side.
 * Views are bound once inflation finishes; from then on every scroll event and every layout change
 * of bounds calls updateBorders, which resizes both borders, fades their icons and sizes and
 * places a scroll bar. Scroll events and card attachment also restart a fade animation on the
 * scroll bar, and tapping a border scrolls by a third of the viewport. The border icons are shown
 * only between onAttachedToCard and onDetachedFromCard.
 */
package app.cardview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.R;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import timber.log.Timber;

/**
 * will put the target content in a scrollview and make it watermarkable there
 */
public class CardWidgetScrollView extends FrameLayout implements CardWidget, NestedScrollView.OnScrollChangeListener {
    /**
     * The animation durations in ms
     */
    private static final float ANIMATION_VISIBLE_STAY_DURATION_MILLISECONDS = 1000.0F;
    /**
     * Divided by 50 in bumpVisibility, this gives the animator's start value of 5.
     */
    private static final float ANIMATION_VISIBLE_FADEOUT_DURATION_MILLISECONDS = 250.0F;

    /**
     * The height of the watermark border
     */
    @BindDimen(R.dimen.card_scroll_border_height)
    protected float borderHeight;

    /**
     * The scrolvie container
     */
    @BindView(R.id.scroll_view)
    protected NestedScrollView scrollView;

    /**
     * The content container
     */
    @BindView(R.id.content_container)
    protected LinearLayout contentContainer;
    /**
     * The top watermark border
     */
    @BindView(R.id.border_top)
    protected View borderTop;
    /**
     * The top watermark icon
     */
    @BindView(R.id.border_top_icon)
    protected View borderTopIcon;
    /**
     * The bottom watermark border
     */
    @BindView(R.id.border_bottom)
    protected View borderBottom;
    /**
     * The bottom watermark icon
     */
    @BindView(R.id.border_bottom_icon)
    protected View borderBottomIcon;
    /**
     * A scroll bar indicating to which part of the content is scrolled
     */
    @BindView(R.id.scroll_bar)
    protected View scrollBar;


    /**
     * Butterknife unbinder
     */
    private Unbinder unbinder;
    /**
     * The animator for the scrollvisibility
     */
    private ValueAnimator animatorVisibility;

    /**
     * Statuc factory method
     */
    public static CardWidgetScrollView createView(Context context) {
        // The layout's root element must be this class, or the cast below throws
        // ClassCastException.
        LayoutInflater inflater = LayoutInflater.from(context);
        return (CardWidgetScrollView) inflater.inflate(R.layout.card_widget_scroll_view, null);
    }

    /**
     * Constructor
     */
    public CardWidgetScrollView(Context context) {
        this(context, null);
    }

    public CardWidgetScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because the child views exist only once inflation has finished; it
        // also sets unbinder, which the scroll bar animation checks before it touches scrollBar.
        unbinder = ButterKnife.bind(this);
        scrollView.setOnScrollChangeListener(this);
        // Icons stay hidden until the widget is attached to a card.
        borderBottomIcon.setVisibility(View.GONE);
        borderTopIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToCard() {
        // Borders are sized before the icons are shown, so the icons appear with the right alpha.
        updateBorders();
        borderBottomIcon.setVisibility(View.VISIBLE);
        borderTopIcon.setVisibility(View.VISIBLE);
        // Shows the scroll bar briefly on attach, so the user sees the content can scroll.
        bumpVisibility();
    }

    @Override
    public void onDetachedFromCard() {
        borderBottomIcon.setVisibility(View.GONE);
        borderTopIcon.setVisibility(View.GONE);
        // Cancelling stops further alpha updates while the widget is off the card.
        if (animatorVisibility != null) {
            animatorVisibility.cancel();
            animatorVisibility = null;
        }

    }

    @Override
    protected void finalize() throws Throwable {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.finalize();
    }

    public void addWidget(CardWidget widget) {
        // A widget that is not a View cannot be placed in the container, so it is logged and
        // dropped.
        if (!(widget instanceof View)) {
            Timber.e("Aborted adding widget: %s; must inherit from View!", widget);
            return;
        }
        contentContainer.addView((View) widget);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateBorders();
        bumpVisibility();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Border and bar sizes depend on the scroll view's height, so they are recomputed only
        // when the bounds have changed.
        if (changed) {
            updateBorders();
        }
    }

    /**
     * Updates the scroll borders heights
     */
    private void updateBorders() {
        // Content below the visible window, clamped at 0; e.g. content bottom 1000, viewport 400
        // and scrollY 200 give 400 hidden below and 200 hidden above.
        float bottomHiddenRange = Math.max(0, contentContainer.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
        float topHiddenRange = scrollView.getScrollY();

        // Each border grows with the hidden range up to borderHeight; with borderHeight 48, both
        // borders in the example above are 48 px tall.
        borderTop.getLayoutParams().height = (int) Math.min(borderHeight, topHiddenRange);
        borderTop.requestLayout();

        borderBottom.getLayoutParams().height = (int) Math.min(borderHeight, bottomHiddenRange);
        borderBottom.requestLayout();

        // Icon alpha rises linearly from 0 to 1 as the hidden range goes from 0 to borderHeight.
        borderTopIcon.setAlpha(Math.min(topHiddenRange / borderHeight, 1.0F));
        borderBottomIcon.setAlpha(Math.min(bottomHiddenRange / borderHeight, 1.0F));

        // The height of all content, visible plus hidden; 400 + 200 + 400 = 1000 in the example.
        float totalHeight = bottomHiddenRange + topHiddenRange + scrollView.getHeight();
        float heightRatio = scrollView.getHeight() / totalHeight;
        // The bar's offset is the scroll position scaled into the viewport: 400 * 200 / 1000 = 80,
        // and its height is 400 * 0.4 = 160.
        float top = (scrollView.getHeight() * (scrollView.getScrollY() / totalHeight));

        // hide the scroll bar when the whole content fits
        if (totalHeight == heightRatio * scrollView.getHeight()) {
            // Only when nothing is hidden does totalHeight equal the viewport height, which makes
            // the ratio 1 and the check true.
            heightRatio = 0;
        }

        // The bar's margin layout params are reused, so the parent layout must give it
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)scrollBar.getLayoutParams();

        mlp.height = (int)(heightRatio * scrollView.getHeight());
        mlp.topMargin = (int) (top);
        scrollBar.setLayoutParams(mlp);
    }

    /**
     * Called when clicked the scroll up button
     */
    @OnClick(R.id.border_top)
    void onClickScrollUp() {
        // A zero-velocity fling replaces any running fling, so the tap scroll is not overridden by
        // ongoing momentum.
        scrollView.fling(0);
        int maxScrollDistance = scrollView.getMeasuredHeight();
        // Each tap scrolls by a third of the viewport height.
        int scrollDistance = maxScrollDistance / 3;

        // If the step would stop within borderHeight of the top, it is lengthened by borderHeight
        // so it reaches the top; e.g. viewport 300, scrollY 130 and border 48 give 100, then 148.
        if (scrollView.getScrollY() - scrollDistance < borderHeight) {
            scrollDistance += borderHeight;
        }

        scrollView.smoothScrollBy(0, -scrollDistance);
    }

    /**
     * Called when clicked the scroll down button
     */
    @OnClick(R.id.border_bottom)
    void onClickScrollDown() {
        scrollView.fling(0);
        int maxScrollDistance = scrollView.getMeasuredHeight();
        int scrollDistance = maxScrollDistance / 3;

        // Same check as scrolling up, applied to the content still hidden below.
        if (contentContainer.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()) - scrollDistance < borderHeight) {
            scrollDistance += borderHeight;
        }

        scrollView.smoothScrollBy(0, scrollDistance);
    }

    /**
     * Sets the alpha of the scroll bar
     */
    private void bumpVisibility() {
        // Restarting from the beginning on each call keeps the bar fully visible while scrolling
        // goes on, and stops two animators from writing the alpha.
        if(animatorVisibility != null) {
            animatorVisibility.cancel();
        }

        // The value falls from 5 to 0 over 1250 ms; alpha is capped at 1, so the bar stays fully
        // opaque until the value drops below 1 and then fades over the last fifth of the range.
        animatorVisibility = ValueAnimator.ofFloat(ANIMATION_VISIBLE_FADEOUT_DURATION_MILLISECONDS / 50, 0);
        animatorVisibility.setDuration((long)(ANIMATION_VISIBLE_FADEOUT_DURATION_MILLISECONDS + ANIMATION_VISIBLE_STAY_DURATION_MILLISECONDS));

        animatorVisibility.addUpdateListener((animator) -> {
            // Skips updates before the views are bound and after the bindings are released.
            if(unbinder == null) {
                return;
            }

            float value = (float) animator.getAnimatedValue();
            scrollBar.setAlpha(Math.min(1, value));
        });

        animatorVisibility.start();
    }
}
