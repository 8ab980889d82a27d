/*
 * Looks up the two icons and the caption in a source view and stores them in
 * CardWidgetNavigationButton's fields. unbind nulls those fields and works only once per binding.
 */
package app.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWidgetNavigationButton_ViewBinding implements Unbinder {
  private CardWidgetNavigationButton target;

  public CardWidgetNavigationButton_ViewBinding(CardWidgetNavigationButton target) {
    // The button itself serves as the view searched for the ids.
    this(target, target);
  }

  public CardWidgetNavigationButton_ViewBinding(CardWidgetNavigationButton target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not of the expected type.
    target.iconLeft = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'iconLeft'", ImageView.class);
    target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
  }

  @Override
  public void unbind() {
    CardWidgetNavigationButton target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconLeft = null;
    target.iconRight = null;
    target.caption = null;
  }
}
