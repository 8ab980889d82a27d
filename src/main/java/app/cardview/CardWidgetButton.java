/*
 * A card button whose tint, caption colour and layout follow two modes: DisplayMode picks the
 * colours and ContentMode picks which of caption and icon are shown. Views are bound in
 * onFinishInflate, so inflation must finish before any setter is called. setIcon and setCaption
 * switch ContentMode as a side effect, and setEnabled re-applies the stored DisplayMode.
 * setButtonColor chooses a caption colour from the tint's lightness before a mode may override it,
 * and onLayout keeps the caption width equal to the space left beside the icon.
 */
package app.cardview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.customcomponents.extension.IntKt;

import timber.log.Timber;

public class CardWidgetButton extends FrameLayout implements CardWidget {

	public enum DisplayMode {
		PRIMARY,
		PRIMARY_BOLD,
		SECONDARY,
		ADVERSARY,
		EXTRA,
		CAUTION
	}

	public enum ContentMode {
		CAPTION_AND_ICON,
		CAPTION_ONLY,
		ICON_ONLY
	}

	@BindView(R.id.icon) protected ImageView icon;
	@BindView(R.id.icon_container) protected View iconContainer;
	@BindView(R.id.icon_centering_inset_left) protected View iconInset;
	@BindView(R.id.caption) protected TextView caption;
	@BindView(R.id.background) protected View background;

	private Unbinder unbinder;
	private DisplayMode displayMode = DisplayMode.PRIMARY;
	private ContentMode contentMode = ContentMode.CAPTION_ONLY;

	public static CardWidgetButton createView(Context context) {
		return (CardWidgetButton) LayoutInflater.from(context).inflate(R.layout.card_widget_button, null);
	}

	public CardWidgetButton(Context context) {
		this(context, null);
	}

	public CardWidgetButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		unbinder = ButterKnife.bind(this);
		// The button starts with the adversary tint until a DisplayMode is applied.
		setButtonColor(R.color.adversary);
	}

	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (unbinder != null || caption.getVisibility() == View.VISIBLE) {
			// The caption takes the remaining width beside the icon
			ViewGroup.LayoutParams params = caption.getLayoutParams();
			// Example: a 300 px wide button whose icon's right edge is at 48 gives the caption 252
			// px; with the icon hidden the caption gets all 300.
			int iconWidth = iconContainer.getVisibility() == View.VISIBLE ? icon.getRight() : 0;
			int captionWidth = right - left - iconWidth;
			// Params are only reset when the width changes, since setLayoutParams requests another
			// layout pass.
			if (params.width != captionWidth) {
				params.width = captionWidth;
				caption.setLayoutParams(params);
			}
		}
	}

	/**
	 * A zero id hides the icon. Any other id adds the icon to a caption-only button, while
	 * ICON_ONLY stays as it is.
	 */
	public void setIcon(@DrawableRes int drawableId) {
		if(drawableId == 0) {
			setContentMode(ContentMode.CAPTION_ONLY);
		}
		else if (contentMode == ContentMode.CAPTION_ONLY) {
			setContentMode(ContentMode.CAPTION_AND_ICON);
		}
		icon.setBackgroundResource(drawableId);
	}

	public void setCaption(@StringRes int stringId) {
		// Setting a caption on an icon-only button brings the caption back alongside the icon.
		if (contentMode == ContentMode.ICON_ONLY) {
			setContentMode(ContentMode.CAPTION_AND_ICON);
		}
		caption.setText(getContext().getText(stringId));
	}

	public void setCaption(String string) {
		if (contentMode == ContentMode.ICON_ONLY) {
			setContentMode(ContentMode.CAPTION_AND_ICON);
		}
		caption.setText(string);
	}

	/**
	 * Re-applying the stored mode swaps between the inactive colours and the mode's own colours.
	 */
	@Override public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setDisplayMode(displayMode);
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		// When the button is disabled the mode is still stored, so enabling it later restores that
		// mode's colours.
		if (!isEnabled()) {
			setButtonColor(R.color.card_button_background_inactive);
			setCaptionColor(R.color.card_button_caption_inactive);
		}
		else switch (mode) {
			case PRIMARY_BOLD:
				// No break: PRIMARY_BOLD sets the bold typeface and then falls through to the
				// primary tint.
				setFont("averta_bold.otf");
			case PRIMARY:
				setButtonColor(R.color.card_button_background_primary);
				break;
			case SECONDARY:
				setButtonColor(R.color.card_button_background_secondary);
				break;
			case ADVERSARY:
				setButtonColor(R.color.card_button_background_adversary);
				// This runs after setButtonColor, so it overrides the caption colour chosen from
				// the tint's lightness.
				setCaptionColor(R.color.card_button_caption_adversary);
				break;
			case EXTRA:
				setButtonColor(R.color.extra);
				break;
			case CAUTION:
				setButtonColor(R.color.card_button_background_caution);
				setCaptionColor(R.color.card_button_caption_caution);
				break;
		}
	}

	public void setContentMode(ContentMode mode) {
		contentMode = mode;
		switch (mode) {
			case CAPTION_AND_ICON:
				caption.setVisibility(VISIBLE);
				iconContainer.setVisibility(VISIBLE);
				iconInset.setVisibility(View.GONE);
				break;
			case CAPTION_ONLY:
				caption.setVisibility(VISIBLE);
				iconContainer.setVisibility(View.GONE);
				iconInset.setVisibility(View.GONE);
				break;
			case ICON_ONLY:
				caption.setVisibility(View.GONE);
				iconContainer.setVisibility(VISIBLE);
				iconInset.setVisibility(VISIBLE);
				break;
		}
	}

	private void setFont(String font) {
		Typeface type = Typeface.createFromAsset(getContext().getAssets(), font);
		caption.setTypeface(type);	
	}
	
	private void setButtonColor(@ColorRes int colorId) {
		Drawable drawable = background.getBackground();
		// Without a background drawable only an error is logged, and the caption colour is left
		// unchanged too.
		if (drawable == null) {
			Timber.e("Can't set button background color; Background drawable is null!");
		}
		else {
			int color = ContextCompat.getColor(getContext(), colorId);
			// SRC_ATOP tints only the drawable's opaque pixels, keeping its shape and
			// transparency.
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			// Light tints get foreground_primary text and dark ones foreground_secondary; callers
			// may then override this.
			if (IntKt.isLightColor(color)) {
				setCaptionColor(R.color.foreground_primary);
			}
			else {
				setCaptionColor(R.color.foreground_secondary);
			}
		}
	}
	
	private void setCaptionColor(@ColorRes int colorId) {
		int color = ContextCompat.getColor(getContext(), colorId);
		caption.setTextColor(color);
	}

	@Override
	public void onAttachedToCard() {

	}

	@Override
	public void onDetachedFromCard() {

	}

}
