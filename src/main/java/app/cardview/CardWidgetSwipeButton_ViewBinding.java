/*
 * Connects CardWidgetSwipeButton's bound fields to its child views: the constructor looks up each
 * child by id under source and assigns it, and unbind clears the fields again.
 */
package app.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWidgetSwipeButton_ViewBinding implements Unbinder {
  private CardWidgetSwipeButton target;

  @UiThread
  public CardWidgetSwipeButton_ViewBinding(CardWidgetSwipeButton target) {
    // The button's own view serves as the search root.
    this(target, target);
  }

  @UiThread
  public CardWidgetSwipeButton_ViewBinding(CardWidgetSwipeButton target, View source) {
    this.target = target;

    // The required lookups throw if a child id is missing or has the wrong type, so setup fails
    // early instead of leaving a null field.
    target.enabledCaption = Utils.findRequiredViewAsType(source, R.id.enabled_caption, "field 'enabledCaption'", TextView.class);
    target.disabledCaption = Utils.findRequiredViewAsType(source, R.id.disabled_caption, "field 'disabledCaption'", TextView.class);
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.thumb = Utils.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumbIcon = Utils.findRequiredViewAsType(source, R.id.thumb_icon, "field 'thumbIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWidgetSwipeButton target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enabledCaption = null;
    target.disabledCaption = null;
    target.background = null;
    target.thumb = null;
    target.thumbIcon = null;
  }
}
