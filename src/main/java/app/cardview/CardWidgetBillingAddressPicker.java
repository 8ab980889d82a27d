/*
 * Shows a vertical list of billing addresses as tappable text rows and highlights the chosen one.
 * createView inflates the layout and stores the listener, list and initial choice. Only then does
 * it call setupView, which binds the views and adds one row per address in list order. Tapping a
 * row updates selectedAddress, notifies the listener and recolours every row, matching rows to
 * addresses by index.
 */
package app.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.R;
import app.injection.ApplicationModule;
import app.model.BillingAddress;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CardWidgetBillingAddressPicker extends LinearLayout implements CardWidget {

	@BindView(R.id.picker_address) protected LinearLayout picker;

	@Inject protected EventBus bus;

	public interface Listener {
		void onSelectBillingAddress(BillingAddress address);
	}

	private Listener listener;
	private List<BillingAddress> addresses;
	private BillingAddress selectedAddress;
	private Unbinder unbinder;

	@BindView(R.id.text_rationale) protected TextView rationale;

	/**
	 * A null list becomes empty. With no pre-selected address the first one is chosen; with an
	 * empty list selectedAddress stays null, so no row is highlighted.
	 */
	public static CardWidgetBillingAddressPicker createView(Context context, Listener l, List<BillingAddress> addresses, @Nullable BillingAddress preSelectedAddress) {
		CardWidgetBillingAddressPicker view = (CardWidgetBillingAddressPicker) LayoutInflater.from(context).inflate(R.layout.card_widget_billing_address_picker, null);
		view.listener = l;
		view.addresses = addresses != null ? addresses : new ArrayList<>();
		view.selectedAddress = preSelectedAddress;
		if(preSelectedAddress == null && view.addresses.size() > 0) {
			view.selectedAddress = view.addresses.get(0);
		}
		view.setupView();
		return view;
	}

	public CardWidgetBillingAddressPicker(Context context) {
		this(context, null);
	}

	public CardWidgetBillingAddressPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		ApplicationModule.getComponent().inject(this);
	}

	private void setupView() {
		unbinder = ButterKnife.bind(this);
		int size = addresses.size();
		for(int i = 0; i < size; i++) {
			BillingAddress address = addresses.get(i);
			TextView row = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
			row.setText(address.toString());
			// Each click handler captures its own address, so the listener receives that row's
			// address even after later selections.
			row.setOnClickListener(clickedView -> {
				selectedAddress = address;
				if(listener != null) {
					listener.onSelectBillingAddress(address);
				}
				setupListView(picker);
			});

			setupItemView(row, address.equals(selectedAddress));
			picker.addView(row);
		}
		picker.requestLayout();
	}

	/**
	 * Pairs child i with addresses.get(i), relying on setupView having added the rows in list
	 * order.
	 */
	private void setupListView(LinearLayout listView) {
		for(int i = 0; i < listView.getChildCount(); i++) {
			TextView itemView = (TextView) listView.getChildAt(i);
			setupItemView(itemView, addresses.get(i).equals(selectedAddress));
		}
	}

	/**
	 * Selected rows invert the scheme: a primary background with card-background text, while other
	 * rows use a card background with primary text.
	 */
	private void setupItemView(TextView itemView, boolean selected){
		int primaryColor = ContextCompat.getColor(getContext(), R.color.primary);
		int cardBackgroundColor = ContextCompat.getColor(getContext(), R.color.card_background);

		int backgroundColor = selected ? primaryColor : cardBackgroundColor;
		int textColor = selected ? cardBackgroundColor : primaryColor;

		itemView.setBackgroundColor(backgroundColor);
		itemView.setTextColor(textColor);
		itemView.setGravity(Gravity.CENTER);
	}

	@Override
	public void onAttachedToCard() {

	}

	@Override
	public void onDetachedFromCard() {

	}

}
