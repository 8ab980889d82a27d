/*
 * A card widget showing one block of text that is parsed as HTML. Views are bound in
 * onFinishInflate, so createView can call setText right after inflation. setText renders the
 * markup through Html.fromHtml into the bound TextView.
 */
package app.cardview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class CardWidgetInfoText extends FrameLayout implements CardWidget {

	@BindView(R.id.text) protected TextView textView;
	private Unbinder unbinder;

	public static CardWidgetInfoText createView(Context context, String text) {
		CardWidgetInfoText view = (CardWidgetInfoText) LayoutInflater.from(context).inflate(R.layout.card_widget_info_text, null);
		view.setText(text);
		return view;
	}

	public CardWidgetInfoText(Context context) {
		this(context, null);
	}

	public CardWidgetInfoText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		unbinder = ButterKnife.bind(this);
	}

	public void setText(String text) {
		// Tags in the string are turned into styled spans rather than shown literally.
		textView.setText(Html.fromHtml(text));
	}

	@Override
	public void onAttachedToCard() {

	}

	@Override
	public void onDetachedFromCard() {

	}

}
