/*
 * Connects the picker's picker and rationale fields to views found by id in a source view, and
 * disconnects them again. The constructor looks both up as required views, so a layout lacking
 * either id fails at bind time. unbind nulls both fields and clears target, so a second unbind
 * throws IllegalStateException.
 */
package app.cardview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWidgetBillingAddressPicker_ViewBinding implements Unbinder {
  private CardWidgetBillingAddressPicker target;

  @UiThread
  public CardWidgetBillingAddressPicker_ViewBinding(CardWidgetBillingAddressPicker target) {
    this(target, target);
  }

  @UiThread
  public CardWidgetBillingAddressPicker_ViewBinding(CardWidgetBillingAddressPicker target, View source) {
    this.target = target;

    target.picker = Utils.findRequiredViewAsType(source, R.id.picker_address, "field 'picker'", LinearLayout.class);
    target.rationale = Utils.findRequiredViewAsType(source, R.id.text_rationale, "field 'rationale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWidgetBillingAddressPicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picker = null;
    target.rationale = null;
  }
}
