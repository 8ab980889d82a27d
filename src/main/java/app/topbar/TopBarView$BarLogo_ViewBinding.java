/*
 * Fills a bar logo's image field from its child view, found by id, and nulls it on unbind; a
 * second unbind throws.
 */
package app.topbar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TopBarView$BarLogo_ViewBinding implements Unbinder {
  private TopBarView.BarLogo target;

  @UiThread
  public TopBarView$BarLogo_ViewBinding(TopBarView.BarLogo target) {
    this(target, target);
  }

  @UiThread
  public TopBarView$BarLogo_ViewBinding(TopBarView.BarLogo target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not an ImageView, so every
    // BarLogo layout must contain one.
    target.image = Utils.findRequiredViewAsType(source, R.id.bar_logo_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopBarView.BarLogo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
