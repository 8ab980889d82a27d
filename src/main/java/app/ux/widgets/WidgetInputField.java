/*
 * Wraps an EditText in a ConstraintLayout together with caption, info and optional labels, an icon
 * slot, and animated background and shadow layers, all bound through ButterKnife. Binding happens
 * in onFinishInflate or onAttachedToWindow and is released in onDetachedFromWindow. Several
 * setters store their value first but change the views only while bound. Appearance presets fan
 * out into label colors, a background drawable and a shadow tint, each swapped through a
 * ViewTransitionContainer crossfade. Text and focus events from the EditText go to a single
 * Listener, and text changes can move focus to a linked next or previous field.
 */
package app.ux.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import app.ux.utils.ViewTransitionContainer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A text input field element with built-in validation, icons, customizations, formatting options and custom styling.
 */
public class WidgetInputField extends ConstraintLayout {

    /**
     * Shared duration for the icon, background and shadow crossfades.
     */
    private static final int IMAGE_CROSSFADE_DURATION_MILLISECONDS = 250;

    // Input field
    @BindView(R.id.edit_text)
    protected EditText editText;

    // Icon
    @BindView(R.id.icon_container)
    protected ViewTransitionContainer iconContainer;
    /**
     * Non-null exactly while the views are bound; isUiBound reads it, and the bind calls check it
     * so the views are never bound twice.
     */
    private Unbinder unbinder;
    /**
     * Last icon resource, background resource and shadow color applied, so repeated requests for
     * the same value skip the transition. Zero is the starting value, so setIcon(0) before any
     * icon is shown does nothing.
     */
    private int currentBackgroundResource = 0, currentIconResource = 0, currentShadowColor = 0;

    // Caption
    @BindView(R.id.caption)
    protected TextView captionLabel;
    /**
     * Caption, info and hint are kept in fields so onFinishInflate can show them in the layout
     * editor preview even if they were set before binding.
     */
    private String caption;

    // Info
    @BindView(R.id.info)
    protected TextView infoLabel;
    private String info;

    // Optional
    @BindView(R.id.optional)
    protected TextView optionalLabel;

    //Field
    @BindView(R.id.background_field_container)
    protected ViewTransitionContainer backgroundFieldContainer;

    //Shadow
    @BindView(R.id.shadow_field_container)
    protected ViewTransitionContainer shadowFieldContainer;

    //Hint
    private String hint;
    /**
     * Outcome of outside validation passed in through setValid; isValid() combines it with
     * emptiness and the optional flag.
     */
    private boolean isValid = false;
    private boolean isOptional = false;

    //Next field
    private int positionToMoveNext = -1;
    /**
     * Both are consulted only when non-null; nextField is set with positionToMoveNext through
     * setAutoNavigateNext.
     */
    private WidgetInputField nextField;
    private WidgetInputField previousField;


    /**
     * Single receiver of text and focus events; while null, those events are dropped.
     */
    private Listener listener;
    /**
     * Last preset given to setInputType and returned by getInputType; null until set.
     */
    private WidgetInputField.InputTypePreset inputTypePreset;

    /**
     * Creates a new input field view.
     * @param context current context.
     */
    public WidgetInputField(final Context context) {
        // Views are not bound in any constructor; binding waits for inflation or attachment.
        super(context);
    }

    /**
     * Creates a new input field view.
     * @param context current context.
     * @param attrs custom XML defined attributes.
     */
    public WidgetInputField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new input field view with a style applied.
     * @param context current context.
     * @param attrs custom XML defined attributes.
     * @param defStyleAttr custom XML defined style attributes.
     */
    public WidgetInputField(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        // Views released by an earlier detach are bound again before the listeners are registered.
        super.onAttachedToWindow();
        // Binds only if onFinishInflate has not already done so, or if a detach released the
        // earlier binding.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }

        // Attach inner element callbacks
        editText.addTextChangedListener(onEditText);
        // Focus gain maps to onBeginEditing and focus loss to onEndEditing; the view check ignores
        // callbacks for any other view.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (view == editText && listener != null) {
                if (hasFocus) {
                    listener.onBeginEditing(this);
                } else {
                    listener.onEndEditing(this);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detach inner element callbacks
        if (unbinder != null) {
            // Containers are cleared and listeners removed before unbind, because unbind sets
            // these view fields to null.
            backgroundFieldContainer.clear();
            iconContainer.clear();

            editText.removeTextChangedListener(onEditText);
            editText.setOnFocusChangeListener(null);

            // Nulling unbinder makes isUiBound false, so later setter calls return without
            // touching views.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }

        // In the layout editor, the stored hint is placed as real text so the preview shows a
        // filled field.
        if (this.isInEditMode()) {
            editText.setText(hint);
            captionLabel.setText(caption);
            infoLabel.setText(info);
        }
    }

    /**
     * Returns if input has been validated with custom validator
     * @return true if input was validated
     */
    public boolean isValid() {
        // Required field: empty text is invalid even after setValid(true). Optional field: empty
        // text is valid whatever the flag says. While unbound, getInput returns null, which
        // TextUtils.isEmpty treats as empty.
        if(!isOptional) {
            return !TextUtils.isEmpty(getInput()) && isValid;
        } else {
            // An empty optional field is valid; a provided value must be validated
            return TextUtils.isEmpty(getInput()) || this.isValid;
        }
    }

    @Override
    public boolean hasFocus() {
        // Reports the focus of the inner EditText rather than of this layout.
        return editText.hasFocus();
    }

    /**
     * Retrieves the current input.
     * @return input text.
     */
    public String getInput() {
        // Callers get null rather than text while the views are unbound.
        if (!isUiBound()) {
            return null;
        }
        return editText.getText().toString();
    }

    public InputTypePreset getInputType() {
        return inputTypePreset;
    }

    /**
     * Sets the inner input text.
     * @param input a input to display.
     */
    public void setInput(final String input) {
        if (!isUiBound()) {
            return;
        }
        editText.setText(input);
    }

    /**
     * Sets the view to be validated
     * @param isValid whether the input field is valid
     */
    public void setValid(boolean isValid){
        this.isValid = isValid;
    }

    /**
     * Sets this reference to a listener that will send user interaction events.
     * @param listener a listener to set.
     */
    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    /**
     * Sets the caption label display text.
     * @param caption a text to display.
     */
    public void setCaption(final String caption) {
        this.caption = caption;
        if (!isUiBound()) {
            return;
        }

        captionLabel.setText(this.caption);
    }

    public void setInfo(final String info) {
        this.info = info;
        if (!isUiBound()) {
            return;
        }

        // A null info hides the label; any non-null string, even an empty one, keeps it visible.
        infoLabel.setVisibility(this.info != null ? View.VISIBLE : View.GONE);
        infoLabel.setText(this.info);
    }

    public void setOptional(final boolean isOptional) {
        this.isOptional = isOptional;
        if (!isUiBound()) {
            return;
        }

        optionalLabel.setVisibility(this.isOptional ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the inner text field hint display text.
     * @param hint a text to display.
     */
    public void setHint(final String hint) {
        this.hint = hint;
        if (!isUiBound()) {
            return;
        }

        editText.setHint(this.hint);
    }

    public void setAction(final KeyboardActionPreset action) {
        if (!isUiBound()) {
            return;
        }

        // Applies the preset's EditorInfo IME action constant to the keyboard.
        editText.setImeOptions(action.value);
    }

    /**
     * Sets an inner text field editor action listener.
     * @param listener a listener to set.
     */
    public void setActionListener(final TextView.OnEditorActionListener listener) {
        if (!isUiBound()) {
            return;
        }

        editText.setOnEditorActionListener(listener);
    }

    /**
     * The position is compared with both the text length and the cursor end in onTextChanged.
     */
    public void setAutoNavigateNext(int position, WidgetInputField nextField) {
        this.positionToMoveNext = position;
        this.nextField = nextField;
    }

    /**
     * Sets an inner text field text change listener.
     * @param listener a listener to set.
     */
    public void setTextChangeListener(final TextWatcher listener) {
        if (!isUiBound()) {
            return;
        }

        // Adds rather than replaces, so each call stacks another watcher next to the internal
        // onEditText.
        editText.addTextChangedListener(listener);
    }

    /**
     * Sets the inner text field character set restriction.
     * @param set an accepted character set as a String.
     */
    public void setAllowedCharSet(final String set) {
        if (!isUiBound()) {
            return;
        }

        // Replaces the key listener so only characters found in set can be typed.
        editText.setKeyListener(DigitsKeyListener.getInstance(set));
    }

    /**
     * Sets the inner text field length restriction.
     * @param length a maximum length to set.
     */
    public void setMaxLength(final int length) {
        if (!isUiBound()) {
            return;
        }

        // Replaces any existing filters with this single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setIcon(final @DrawableRes int icon) {
        if (!isUiBound()) {
            return;
        }

        // Skips reloading the same drawable so repeated preset calls do not restart the crossfade.
        if (icon == currentIconResource) {
            return;
        }

        currentIconResource = icon;
        // The icon image fills the width and wraps its height, fading in and out with scaling.
        loadImage(icon,
                iconContainer,
                new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 
                        ViewGroup.LayoutParams.WRAP_CONTENT),
                ViewTransitionContainer.builder()
                        .alphaFade(ViewTransitionContainer.AlphaTransition.FADE_IN_OUT)
                        .scaleFade(true)
                        .duration(IMAGE_CROSSFADE_DURATION_MILLISECONDS));
    }

    public void setIcon(final IconPreset preset) {
        // Clears any earlier click handler, so a preset alone leaves the icon without one; the
        // two-argument overload sets a new handler afterwards.
        iconContainer.setOnClickListener(null);

        switch (preset) {
            case NONE:
                setIcon(0);
                break;
            case REVEAL:
                setIcon(R.drawable.icon_action_reveal);
                break;
            case HIDE:
                setIcon(R.drawable.icon_action_hide);
                break;
            case ERROR:
                setIcon(R.drawable.icon_indicator_invalid);
                break;
            case VALID:
                setIcon(R.drawable.icon_indicator_valid);
                break;
        }
    }

    public void setIcon(final IconPreset preset, final OnClickListener listener) {
        setIcon(preset);
        iconContainer.setOnClickListener(listener);
    }

    public void setAppearance(final AppearancePreset preset) {
        // VALID shares NEUTRAL's styling; only INVALID colors the info label with the adversary
        // color.
        switch (preset) {
            case INACTIVE:
                setColor(captionLabel, R.color.foreground_primary);
                setColor(infoLabel, R.color.foreground_primary);
                setBackground(BackgroundPreset.INACTIVE);
                break;
            case NEUTRAL:
            case VALID:
                setColor(captionLabel, R.color.primary);
                setColor(infoLabel, R.color.foreground_primary);
                setBackground(BackgroundPreset.NEUTRAL);
                break;
            case INVALID:
                setColor(captionLabel, R.color.foreground_primary);
                setColor(infoLabel, R.color.adversary);
                setBackground(BackgroundPreset.INVALID);
                break;
        }
    }

    /**
     * Reads editText with no isUiBound check, so it needs the views bound when called.
     */
    public void setInputType(WidgetInputField.InputTypePreset inputTypePreset) {
        this.inputTypePreset = inputTypePreset;
        switch (inputTypePreset) {
            case EMAIL:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case VISIBLE_PASSWORD: {
                // The selection is captured before and reapplied after the type and transformation
                // change, keeping the cursor where the user left it while toggling visibility.
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                editText.setSelection(start, end);
                break;
            }
            case HIDDEN_PASSWORD: {
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Masking here comes from the password transformation method.
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setSelection(start, end);
                break;
            }
            case NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
        }
    }

    private boolean isUiBound() {
        return unbinder != null;
    }

    private void focusOnField(WidgetInputField field) {
        if(field != null)
            field.requestFocus();
    }

    private void setColor(TextView element, final int color) {
        // Resolves the color resource id to a color value before applying it.
        element.setTextColor(getContext().getResources().getColor(color));
    }

    private void setTextColor(final int color) {
        editText.setTextColor(getContext().getResources().getColor(color));
    }

    private void setShadow(final int color) {
        if (!isUiBound()) {
            return;
        }

        // Colors compare by full ARGB value, so the same tint skips the transition.
        if (color == currentShadowColor) {
            return;
        }

        currentShadowColor = color;

        // Each shadow change builds a new image that stretches the rounded shadow drawable over
        // the container and tints it with the color.
        ImageView shadowImageView = new ImageView(getContext());
        shadowImageView.setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT));
        shadowImageView.setImageResource(R.drawable.shadow_square_rounded);
        shadowImageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        shadowImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The color's alpha goes to the drawable, so Color.TRANSPARENT gives an invisible shadow
        // while Color.DKGRAY, with alpha 255, is fully opaque.
        shadowImageView.getDrawable().setAlpha(Color.alpha(color));

        shadowFieldContainer.setView(shadowImageView, ViewTransitionContainer.builder()
                .alphaFade(ViewTransitionContainer.AlphaTransition.FADE_IN_OUT)
                .duration(IMAGE_CROSSFADE_DURATION_MILLISECONDS));
    }

    /**
     * Updates the image displayed in the background with a crossfade animation.
     * @param icon icon to set.
     */
    private void setBackground(@DrawableRes final int icon) {
        if (!isUiBound()) {
            return;
        }

        if (icon == currentBackgroundResource) {
            return;
        }

        currentBackgroundResource = icon;
        // Background images fill the container and use FADE_OVER without scaling, unlike the icon
        // transition.
        loadImage(icon,
                backgroundFieldContainer,
                new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT),
                ViewTransitionContainer.builder()
                        .alphaFade(ViewTransitionContainer.AlphaTransition.FADE_OVER)
                        .duration(IMAGE_CROSSFADE_DURATION_MILLISECONDS));
    }

    /**
     * Sets a preset background style.
     * @param preset the preset visual setting.
     */
    private void setBackground(final BackgroundPreset preset) {
        // Each preset pairs a background drawable with a shadow color; the error preset's shadow
        // uses the adversary color resource.
        switch (preset) {
            case INACTIVE:
                setBackground(R.drawable.background_field_inactive_neutral);
                setShadow(Color.TRANSPARENT);
                break;
            case NEUTRAL:
                setBackground(R.drawable.background_field_active_neutral);
                setShadow(Color.DKGRAY);
                break;
            case INVALID:
                setBackground(R.drawable.background_field_active_error);
                setShadow(getContext().getResources().getColor(R.color.adversary));
        }
    }

    private void loadImage(@DrawableRes final int icon,
                           final ViewTransitionContainer container,
                           final ViewGroup.LayoutParams layoutParams,
                           final ViewTransitionContainer.TransitionBuilder transitionBuilder) {
        // Creates a new ImageView on each call and hands it, with the transition settings, to the
        // container; null layoutParams leaves the view's defaults.
        ImageView newImageView = new ImageView(getContext());
        if (layoutParams != null) {
            newImageView.setLayoutParams(layoutParams);
        }
        newImageView.setImageResource(icon);
        container.setView(newImageView, transitionBuilder);
    }

    /**
     * Listener interface to receive user interaction events.
     */
    public interface Listener {

        /**
         * Called from onTextChanged on each text change, before any focus move.
         */
        void onEditText(WidgetInputField inputField);

        /**
         * Called once the edit has been applied to the text.
         */
        void afterTextChanged(WidgetInputField inputField);

        /**
         * Called when the inner EditText gains focus; onEndEditing follows on focus loss.
         */
        void onBeginEditing(WidgetInputField inputField);

        void onEndEditing(WidgetInputField inputField);

    }

    /**
     * Enum representing preset keyboard text modes.
     */
    public enum InputTypePreset {
        EMAIL,
        HIDDEN_PASSWORD,
        VISIBLE_PASSWORD,
        TEXT,
        NUMBER
    }

    /**
     * Enum representing preset field icon modes.
     */
    public enum IconPreset {
        NONE,
        REVEAL,
        HIDE,
        ERROR,
        VALID
    }

    /**
     * Enum representing preset field background colors and shadows.
     */
    public enum BackgroundPreset {
        INACTIVE,
        NEUTRAL,
        INVALID
    }

    /**
     * Combination of presets making up common styles.
     */
    public enum AppearancePreset {
        INACTIVE,
        NEUTRAL,
        VALID,
        INVALID
    }

    /**
     * Enum representing preset keyboard action modes.
     */
    public enum KeyboardActionPreset {
        ACTION_DONE(EditorInfo.IME_ACTION_DONE),
        ACTION_NEXT(EditorInfo.IME_ACTION_NEXT);

        /**
         * IME action constant that setAction passes to setImeOptions.
         */
        public int value;
        KeyboardActionPreset(int value) {
            this.value = value;
        }
    }

    /**
     * Held as one instance so onDetachedFromWindow removes the same watcher that
     * onAttachedToWindow added.
     */
    private final TextWatcher onEditText = new TextWatcher() {

        @Override
        public void afterTextChanged(final Editable s) {
            if(listener != null) {
                listener.afterTextChanged(WidgetInputField.this);
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s,
                                      final int start,
                                      final int count,
                                      final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s,
                                  final int start,
                                  final int before,
                                  final int count) {
            if (listener != null) {
                listener.onEditText(WidgetInputField.this);
            }

            // With positionToMoveNext 4, typing the fourth character leaves length 4 and cursor
            // end 4, so focus moves to nextField; an edit with the cursor before position 4 does
            // not move it.
            if(nextField != null && editText.getText().length() >= positionToMoveNext &&
                    editText.getSelectionEnd() >= positionToMoveNext){
                focusOnField(nextField);
            }

            // Clearing all text sends focus back to previousField when one is set.
            if(previousField != null && editText.getText().length() == 0)
                focusOnField(previousField);
        }
    };

}
