/*
 * Binds the five view fields of PanelFragment from an inflated layout and clears them again. The
 * constructor finds each view by id in the source view and assigns it to the target's field.
 * unbind nulls all five fields and the target reference; PanelFragment relies on this by nulling
 * its unbinder and checking isUiBound.
 */
package app.panelview;

import android.view.View;
import android.view.ViewGroup;

import app.R;
import app.topbar.TopBarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PanelFragment_ViewBinding implements Unbinder {
  private PanelFragment target;

  public PanelFragment_ViewBinding(PanelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has the wrong type, so the
    // layout must contain all five ids.
    target.root = Utils.findRequiredViewAsType(source, R.id.fragment_root, "field 'root'", ViewGroup.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar_panel, "field 'topbar'", TopBarView.class);
    target.panelView = Utils.findRequiredViewAsType(source, R.id.panel_view, "field 'panelView'", ViewGroup.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.exitArea = Utils.findRequiredView(source, R.id.exit_area, "field 'exitArea'");
  }

  @Override
  public void unbind() {
    PanelFragment target = this.target;
    // A second unbind throws, which is why PanelFragment sets its unbinder to null after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.topbar = null;
    target.panelView = null;
    target.contentContainer = null;
    target.exitArea = null;
  }
}
