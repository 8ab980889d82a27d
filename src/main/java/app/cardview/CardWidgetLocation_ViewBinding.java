/*
 * Looks up the address and distance labels by id in a source view and stores them in
 * CardWidgetLocation's fields. unbind clears those fields again and can succeed only once.
 */
package app.cardview;

import android.view.View;
import android.widget.TextView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWidgetLocation_ViewBinding implements Unbinder {
  private CardWidgetLocation target;

  public CardWidgetLocation_ViewBinding(CardWidgetLocation target) {
    // With one argument, the widget itself is the view searched for the ids.
    this(target, target);
  }

  public CardWidgetLocation_ViewBinding(CardWidgetLocation target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails immediately here instead of leaving a null
    // field.
    target.labelAddress = Utils.findRequiredViewAsType(source, R.id.label_address, "field 'labelAddress'", TextView.class);
    target.labelDistance = Utils.findRequiredViewAsType(source, R.id.label_distance, "field 'labelDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    CardWidgetLocation target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelAddress = null;
    target.labelDistance = null;
  }
}
