/*
 * Connects a PanelControllerMainMenuItem to its views: the constructor finds caption and icon in
 * source and writes them into the target's fields. unbind clears those fields and drops the
 * target, so a second unbind throws.
 */
package app.panelview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PanelControllerMainMenuItem_ViewBinding implements Unbinder {
  private PanelControllerMainMenuItem target;

  public PanelControllerMainMenuItem_ViewBinding(PanelControllerMainMenuItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PanelControllerMainMenuItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.icon = null;
  }
}
