/*
 * Fills a bar button's image and text fields from its child views and nulls them again on unbind,
 * which may run only once.
 */
package app.topbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TopBarView$BarButton_ViewBinding implements Unbinder {
  private TopBarView.BarButton target;

  @UiThread
  public TopBarView$BarButton_ViewBinding(TopBarView.BarButton target) {
    this(target, target);
  }

  @UiThread
  public TopBarView$BarButton_ViewBinding(TopBarView.BarButton target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so the
    // button layout must hold an ImageView and a TextView with these ids.
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.bar_button_image, "field 'imageButton'", ImageView.class);
    target.textButton = Utils.findRequiredViewAsType(source, R.id.bar_button_text, "field 'textButton'", TextView.class);
  }

  @Override
  public void unbind() {
    TopBarView.BarButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a second unbind reaches the exception above.
    this.target = null;

    target.imageButton = null;
    target.textButton = null;
  }
}
