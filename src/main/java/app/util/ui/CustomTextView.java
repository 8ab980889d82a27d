/*
 * Applies a font file from the app's assets to a text view, choosing the file from an integer read
 * from the view's styled XML attributes when it is built. The three-argument constructor does the
 * reading, and the other two constructors delegate to it. setFont can also be called later with a
 * file name.
 */
package app.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.R;

@Deprecated
public class CustomTextView extends AppCompatTextView {

	public static final String FONT_BLACK = "averta_black.otf";
	public static final String FONT_BOLD = "averta_bold.otf";
	public static final String FONT_LIGHT = "averta_regular.otf";
	public static final String FONT_SEMIBOLD = "averta_semibold.otf";

	public CustomTextView(Context context) {
		this(context, null);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView,
			defStyleAttr, 0);
		// Index 0 of the styled array is read as a string and then parsed, so it must hold a
		// decimal integer or Integer.parseInt throws NumberFormatException.
		String fontIntId = array.getString(0);
		if (fontIntId != null) {
			setFont(context, getFont(Integer.parseInt(fontIntId)));
		}
		// Returns the TypedArray to the framework; it must not be read after this.
		array.recycle();
	}

	/**
	 * A null name leaves the current typeface unchanged, and a non-null name is resolved relative
	 * to the assets root.
	 */
	public void setFont(@NonNull Context context, String fontName) {
		if (fontName != null) {
			Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
			setTypeface(mTypeface);
		}
	}

	/**
	 * Ids 1 to 4 map to light, bold, black and semibold; for example, 2 gives FONT_BOLD. Any other
	 * id returns null, so setFont does nothing.
	 */
	private String getFont(final int id) {
		if (id == 1) {
			return FONT_LIGHT;
		}
		if (id == 2) {
			return FONT_BOLD;
		}
		if (id == 3) {
			return FONT_BLACK;
		}
		if (id == 4) {
			return FONT_SEMIBOLD;
		}
		return null;
	}
}
