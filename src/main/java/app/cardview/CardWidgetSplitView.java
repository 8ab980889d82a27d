package app.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.R;

import timber.log.Timber;

/**
 * A view which can be used inside the card view to show other informations
 */
public class CardWidgetSplitView extends LinearLayout implements CardWidget {

    /**
     * Creates a view element to define custom
     *
     * @return The view
     */
    public static CardWidgetSplitView createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return (CardWidgetSplitView) inflater.inflate(R.layout.card_widget_split_view, null);
    }

    /**
     * Constructor
     */
    public CardWidgetSplitView(Context context) {
        this(context, null);
    }

    public CardWidgetSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the amount of items
     */
    int getItemCount() {
        return getChildCount();
    }

    /**
     * Ads a new item to the split view
     */
    void addItem() {
        FrameLayout element = new FrameLayout(this.getContext());
        // Width 0 with weight lets the LinearLayout split the space by weight.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);

        // Items after the first get a left margin to separate them.
        if (getItemCount() > 0) {
            params.leftMargin = (int) this.getContext().getResources().getDimension(R.dimen.card_horizontal_margin);
        }

        element.setLayoutParams(params);
        this.addView(element);
        normalizeWeights();
    }

    public void addWidget(CardWidget widget) {
        if (!(widget instanceof View)) {
            Timber.e("Aborted adding widget: %s; must inherit from View!", widget);
            return;
        }

        addItem();

        // The new item is always the last index.
        setItem((View) widget, getItemCount() - 1);

        normalizeWeights();
    }

    /**
     * Normalizes all weights of all items IN this LinearLayout
     */
    public void normalizeWeights() {
        // Equal share per item, for example 3 items give 0.333 each with a sum of 1.
        float w = 1.f / getItemCount();

        for (int i = 0; i < getItemCount(); i++) {
            setWeight(w, i);
        }

        setWeightSum(1.f);
    }

    /**
     * Sets a view to a specific index
     *
     * @param view The view to attach
     */
    public void setItem(View view, int index) {
        // Missing containers are created up to the index, so setItem can grow the view.
        while (getChildCount() <= index) {
            addItem();
        }

        normalizeWeights();
        FrameLayout content = getItemContainerView(index);
        content.removeAllViews();
        content.addView(view);
        content.setVisibility(VISIBLE);
    }

    @Override
    public void onAttachedToCard() {
    }

    @Override
    public void onDetachedFromCard() {
    }

    /**
     * Hides or shows a specific item at an index
     *
     * @param isHidden The visibility
     * @param index    The index to hide
     */
    public void setHidden(boolean isHidden, int index) {
        getItemContainerView(index).setVisibility(isHidden ? GONE : VISIBLE);
    }

    /**
     * Overrides the width of an item to this fixed dp
     */
    public void setItemWidth(int dimension, int index) {
        int widthPixels = (int) getContext().getResources().getDimension(dimension);
        // 1 - index targets the other item, so this only makes sense with two items.
        getItemContainerView(1 - index).getLayoutParams().width = widthPixels;
    }

    /**
     * Sets the weight of an item
     *
     * @param weight The relative weight
     * @param index  THe item index
     */
    private void setWeight(float weight, int index) {
        FrameLayout view = getItemContainerView(index);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }


    /**
     * Overrides all current item weights
     */
    public void setWeights(float... weights) {
        float sum = 0.f;

        for (int i = 0; i < weights.length; i++) {
            // Extra weights beyond the item count end the loop early, and the weight sum is then
            // not updated.
            if (i >= getItemCount()) {
                return;
            }

            sum += weights[i];

            FrameLayout view = getItemContainerView(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Params are changed in place without setLayoutParams; the relayout comes from
            // setWeightSum.
            params.weight = weights[i];
        }

        setWeightSum(sum);
    }

    /**
     * Returns the frame layout for a given index
     *
     * @return The FrameLayout element
     */
    public FrameLayout getItemContainerView(int index) {
        return (FrameLayout) getChildAt(index);
    }

}
