/*
 * Assigns the text field, icon and underline of the one-line input from the source view by id, and
 * unbind nulls them again. Calling unbind a second time throws IllegalStateException.
 */
package app.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetInputOneLine_ViewBinding implements Unbinder {
  private WidgetInputOneLine target;

  public WidgetInputOneLine_ViewBinding(WidgetInputOneLine target) {
    this(target, target);
  }

  public WidgetInputOneLine_ViewBinding(WidgetInputOneLine target, View source) {
    this.target = target;

    target.inputField = Utils.findRequiredViewAsType(source, R.id.input_field, "field 'inputField'", EditText.class);
    target.inputIcon = Utils.findRequiredViewAsType(source, R.id.input_icon, "field 'inputIcon'", ImageView.class);
    // The underline is kept as a plain View, so it is looked up without a type cast.
    target.inputLine = Utils.findRequiredView(source, R.id.input_line, "field 'inputLine'");
  }

  @Override
  public void unbind() {
    WidgetInputOneLine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputField = null;
    target.inputIcon = null;
    target.inputLine = null;
  }
}
