/*
 * Styles a button through a set of display modes, each choosing a background drawable, tint, text
 * color and enabled state. After inflation it applies the secondary mode, an asset font, 16sp text
 * and no text transformation. setDisplayMode picks the hollow or filled background and tints it.
 * Loading modes also layer a looping Lottie animation over it and hide the text with a transparent
 * color. The animation drawable is returned empty and filled in once its asset finishes loading.
 */
package app.view;

import static android.graphics.PorterDuff.Mode.SRC_ATOP;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.R;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;

@Deprecated
public class WidgetButton extends AppCompatButton {
    public WidgetButton(Context context) {
        this(context, null);
    }

    public WidgetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // These defaults run after the XML attributes are applied, so they replace any font, text
        // size or transformation set in the layout.
        super.onFinishInflate();

        setDisplayMode(DisplayMode.SECONDARY);
        setFont("averta_regular.otf");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // With a null transformation method the text shows exactly as set, without any all-caps
        // transform from the button style.
        setTransformationMethod(null);
    }

    public void setFont(String name) {
        // Loads the typeface from the app's assets by file name on every call.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), name));
    }

    public void setDisplayMode(DisplayMode displayMode) {
        // Hollow modes use the outline drawable and all other modes the filled one. A new drawable
        // is loaded on every call.
        Drawable drawable = displayMode == DisplayMode.SECONDARY_HOLLOW
                || displayMode == DisplayMode.LOADING_SECONDARY_HOLLOW ?
                getContext().getResources().getDrawable(R.drawable.background_card_button_hollow) :
                getContext().getResources().getDrawable(R.drawable.background_card_button_filled);

        // All six colors are resolved up front, although each mode uses only some of them.
        int backgroundSecondary = ContextCompat.getColor(
                getContext(), R.color.background_secondary);
        int foregroundSecondary = ContextCompat.getColor(
                getContext(), R.color.foreground_secondary);
        int foregroundPrimary = ContextCompat.getColor(
                getContext(), R.color.foreground_primary);
        int extra = ContextCompat.getColor(
                getContext(), R.color.extra);
        int transparent = ContextCompat.getColor(
                getContext(), R.color.transparent);
        int middlegroundPrimary = ContextCompat.getColor(
                getContext(), R.color.middleground_primary);

        switch (displayMode) {
            case PRIMARY:
            case INACTIVE_PRIMARY:
                setEnabled(displayMode == DisplayMode.PRIMARY);
                // Alpha changes only in these two modes; any other mode keeps the alpha that was
                // last set.
                setAlpha(displayMode == DisplayMode.PRIMARY ? 1 : 0.5f);

                drawable.setColorFilter(backgroundSecondary, SRC_ATOP);
                setTextColor(foregroundSecondary);
                break;
            case SECONDARY:
                // There is no break here on purpose. SECONDARY continues into the SECONDARY_HOLLOW
                // code, which enables the button and sets backgroundSecondary text.
                drawable.setColorFilter(foregroundSecondary, SRC_ATOP);
            // SECONDARY_HOLLOW applies no tint of its own, so the outline drawable keeps its own
            // colors.
            case SECONDARY_HOLLOW:
                setEnabled(true);
                setTextColor(displayMode == DisplayMode.SECONDARY_HOLLOW ?
                        foregroundSecondary : backgroundSecondary);
                break;
            case INACTIVE_SECONDARY:
                setEnabled(false);
                drawable.setColorFilter(foregroundSecondary, SRC_ATOP);
                setTextColor(foregroundPrimary);
                break;
            case EXTRA:
                setEnabled(true);
                drawable.setColorFilter(extra, SRC_ATOP);
                setTextColor(foregroundSecondary);
                break;
            case TRANSPARENT:
                setEnabled(true);
                // CLEAR mode erases what the drawable would draw, so the background is invisible
                // whatever color is passed.
                drawable.setColorFilter(transparent, PorterDuff.Mode.CLEAR);
                setTextColor(foregroundPrimary);
                break;
            case CLOSE:
                setEnabled(true);
                drawable.setColorFilter(middlegroundPrimary, SRC_ATOP);
                // The black text comes from the platform color resources, not from the app
                // palette.
                setTextColor(getResources().getColor(android.R.color.black));
                break;
            case LOADING_PRIMARY:
                setEnabled(false);
                drawable.setColorFilter(backgroundSecondary, SRC_ATOP);
                // The animation is drawn on top of the tinted background, and transparent text
                // keeps the label from showing through it.
                drawable = mergeLayers(drawable, getLoadingAnimation(foregroundSecondary));
                setTextColor(transparent);
                break;
            case LOADING_SECONDARY:
                // There is no break here on purpose. LOADING_SECONDARY tints the filled background
                // and continues into the LOADING_SECONDARY_HOLLOW code.
                drawable.setColorFilter(foregroundSecondary, SRC_ATOP);
            case LOADING_SECONDARY_HOLLOW:
                setEnabled(false);
                // LOADING_SECONDARY_HOLLOW takes the foregroundSecondary animation and
                // LOADING_SECONDARY takes the backgroundSecondary one.
                drawable = displayMode == DisplayMode.LOADING_SECONDARY_HOLLOW ?
                        mergeLayers(drawable, getLoadingAnimation(foregroundSecondary)) :
                        mergeLayers(drawable, getLoadingAnimation(backgroundSecondary));

                setTextColor(transparent);
                break;
        }

        // The drawable chosen or layered above replaces the view's previous background.
        setBackgroundDrawable(drawable);
    }

    /**
     * Returns at once with an empty LottieDrawable, which the listener fills once the asset has
     * loaded. The "**" key path applies the color filter to every layer. The scale fits the
     * animation to the button's width at that moment: a 300px button and an animation 150 wide
     * give a scale of 2. The animation then restarts forever.
     */
    private Drawable getLoadingAnimation(int color) {
        SimpleColorFilter colorFilter = new SimpleColorFilter(color);
        KeyPath KEY_PATH = new KeyPath("**");
        LottieValueCallback<ColorFilter> COLOR_FILTER = new LottieValueCallback<>(colorFilter);

        final LottieDrawable lottieDrawable = new LottieDrawable();
        String animationPath = "loading_light.json";

        LottieCompositionFactory.fromAsset(getContext(), animationPath).addListener(composition -> {
            lottieDrawable.setComposition(composition);
            lottieDrawable.addValueCallback(KEY_PATH, LottieProperty.COLOR_FILTER, COLOR_FILTER);
            lottieDrawable.setScale((float) getWidth() / lottieDrawable.getIntrinsicWidth());
            lottieDrawable.setRepeatCount(ValueAnimator.INFINITE);
            lottieDrawable.setRepeatMode(Animation.RESTART);
            lottieDrawable.playAnimation();
        });

        return lottieDrawable;
    }

    /**
     * LayerDrawable draws layers in array order, so the background goes first and the animation is
     * drawn on top of it.
     */
    private Drawable mergeLayers(Drawable backgroundDrawable, Drawable foregroundDrawable) {
        ArrayList<Drawable> layers = new ArrayList<>();

        layers.add(backgroundDrawable);
        layers.add(foregroundDrawable);

        return new LayerDrawable(layers.toArray(new Drawable[layers.size()]));
    }

    /**
     * Hollow modes choose the outline background. Loading modes disable the button and add the
     * animation. Inactive modes disable it without an animation.
     */
    public enum DisplayMode {
        PRIMARY, INACTIVE_PRIMARY, SECONDARY, INACTIVE_SECONDARY, SECONDARY_HOLLOW, CLOSE, EXTRA, TRANSPARENT,
        LOADING_PRIMARY, LOADING_SECONDARY, LOADING_SECONDARY_HOLLOW
    }
}
