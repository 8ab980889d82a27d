/*
 * Binds the button's five view fields (icon, iconContainer, iconInset, caption and background) by
 * id from a source view and releases them on unbind. icon and caption are also cast to ImageView
 * and TextView, so a missing id or a wrong type fails at bind time. unbind nulls every field and
 * drops target, so calling it twice throws IllegalStateException.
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

public class CardWidgetButton_ViewBinding implements Unbinder {
  private CardWidgetButton target;

  @UiThread
  public CardWidgetButton_ViewBinding(CardWidgetButton target) {
    this(target, target);
  }

  @UiThread
  public CardWidgetButton_ViewBinding(CardWidgetButton target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.iconContainer = Utils.findRequiredView(source, R.id.icon_container, "field 'iconContainer'");
    target.iconInset = Utils.findRequiredView(source, R.id.icon_centering_inset_left, "field 'iconInset'");
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWidgetButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.iconContainer = null;
    target.iconInset = null;
    target.caption = null;
    target.background = null;
  }
}
