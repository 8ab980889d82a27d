/*
 * Binds PanelControllerMainMenu's view fields from a source view by resource id and clears them
 * again. The constructor looks each id up with Butter Knife's required-view helpers, which throw
 * when a view is missing or of the wrong type and name the field in the message. unbind sets every
 * bound field back to null and drops the target.
 */
package app.panelview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PanelControllerMainMenu_ViewBinding implements Unbinder {
  private PanelControllerMainMenu target;

  @UiThread
  public PanelControllerMainMenu_ViewBinding(PanelControllerMainMenu target, View source) {
    this.target = target;

    target.greeting = Utils.findRequiredViewAsType(source, R.id.greeting, "field 'greeting'", TextView.class);
    target.credit = Utils.findRequiredViewAsType(source, R.id.credit, "field 'credit'", TextView.class);
    target.menuHeader = Utils.findRequiredView(source, R.id.menu_header, "field 'menuHeader'");
    target.menuFooter = Utils.findRequiredView(source, R.id.menu_footer, "field 'menuFooter'");
    target.buttonList = Utils.findRequiredViewAsType(source, R.id.button_list, "field 'buttonList'", RecyclerView.class);
    target.buttonShare = Utils.findRequiredView(source, R.id.button_share, "field 'buttonShare'");
    target.logoPoweredBy = Utils.findRequiredViewAsType(source, R.id.logo_powered_by, "field 'logoPoweredBy'", ImageView.class);
    target.labelPoweredBy = Utils.findRequiredViewAsType(source, R.id.label_powered_by, "field 'labelPoweredBy'", TextView.class);
    target.labelAppVersion = Utils.findRequiredViewAsType(source, R.id.label_app_version, "field 'labelAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    PanelControllerMainMenu target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greeting = null;
    target.credit = null;
    target.menuHeader = null;
    target.menuFooter = null;
    target.buttonList = null;
    target.buttonShare = null;
    target.logoPoweredBy = null;
    target.labelPoweredBy = null;
    target.labelAppVersion = null;
  }
}
