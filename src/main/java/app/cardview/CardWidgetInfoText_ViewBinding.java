/*
 * Binds CardWidgetInfoText's textView to the TextView with id text in the source view and clears
 * it on unbind; unbinding twice throws.
 */
package app.cardview;

import android.view.View;
import android.widget.TextView;
import app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWidgetInfoText_ViewBinding implements Unbinder {
  private CardWidgetInfoText target;

  public CardWidgetInfoText_ViewBinding(CardWidgetInfoText target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardWidgetInfoText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
