/*
 * Looks up the card number, CVV and expiry fields by id in the source view and assigns them to the
 * form's fields. unbind sets them back to null and drops the target. Utils.findRequiredViewAsType
 * throws if an id is missing or has the wrong type.
 */
package app.view;

import android.view.View;

import app.R;
import app.ux.widgets.WidgetInputField;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetInputCardData_ViewBinding implements Unbinder {
  private WidgetInputCardData target;

  public WidgetInputCardData_ViewBinding(WidgetInputCardData target) {
    this(target, target);
  }

  public WidgetInputCardData_ViewBinding(WidgetInputCardData target, View source) {
    this.target = target;

    target.inputCardNumber = Utils.findRequiredViewAsType(source, R.id.input_card_number, "field 'inputCardNumber'", WidgetInputField.class);
    target.inputCvv = Utils.findRequiredViewAsType(source, R.id.input_cvv, "field 'inputCvv'", WidgetInputField.class);
    target.inputExpiryDate = Utils.findRequiredViewAsType(source, R.id.input_expiry_date, "field 'inputExpiryDate'", WidgetInputField.class);
  }

  @Override
  public void unbind() {
    WidgetInputCardData target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCardNumber = null;
    target.inputCvv = null;
    target.inputExpiryDate = null;
  }
}
