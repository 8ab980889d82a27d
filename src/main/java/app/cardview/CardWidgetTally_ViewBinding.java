/*
 * Fills the view fields of a CardWidgetTally from a source view hierarchy and clears them again on
 * unbind, using ButterKnife's lookup helpers. Every lookup is optional, so a layout lacking any of
 * these ids leaves the matching field null instead of failing.
 */
package app.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWidgetTally_ViewBinding implements Unbinder {
  private CardWidgetTally target;

  public CardWidgetTally_ViewBinding(CardWidgetTally target) {
    // Uses the widget itself as the root to search, so the widget must already hold its inflated
    // children.
    this(target, target);
  }

  public CardWidgetTally_ViewBinding(CardWidgetTally target, View source) {
    this.target = target;

    target.icon = Utils.findOptionalViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.captionMain = Utils.findOptionalViewAsType(source, R.id.caption_main, "field 'captionMain'", TextView.class);
    target.captionAddition = Utils.findOptionalViewAsType(source, R.id.caption_addition, "field 'captionAddition'", TextView.class);
    target.captionAdditionSmall = Utils.findOptionalViewAsType(source, R.id.caption_addition_small, "field 'captionAdditionSmall'", TextView.class);
    target.captionBottom = Utils.findOptionalViewAsType(source, R.id.caption_bottom, "field 'captionBottom'", TextView.class);
    target.captionExtra = Utils.findOptionalViewAsType(source, R.id.caption_extra, "field 'captionExtra'", TextView.class);
    target.captionImage = Utils.findOptionalViewAsType(source, R.id.caption_image, "field 'captionImage'", ImageView.class);
    // Plain lookup with no type cast; frameBottom stays null when the layout has no frame_bottom
    // view.
    target.frameBottom = source.findViewById(R.id.frame_bottom);
  }

  @Override
  public void unbind() {
    CardWidgetTally target = this.target;
    // A second unbind call throws, because target is cleared on the first call before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.captionMain = null;
    target.captionAddition = null;
    target.captionAdditionSmall = null;
    target.captionBottom = null;
    target.captionExtra = null;
    target.captionImage = null;
    target.frameBottom = null;
  }
}
