/*
 * ButterKnife binding for the navigation widget: the constructor looks up its four buttons by id
 * and stores them in the widget's fields, and unbind clears them again. One binding can be unbound
 * only once.
 */
package app.map;

import android.view.View;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MapWidgetSearchNavigation_ViewBinding implements Unbinder {
  private MapWidgetSearchNavigation target;

  public MapWidgetSearchNavigation_ViewBinding(MapWidgetSearchNavigation target) {
    this(target, target);
  }

  public MapWidgetSearchNavigation_ViewBinding(MapWidgetSearchNavigation target, View source) {
    this.target = target;

    // findRequiredView fails at once when the layout lacks an id, and the quoted field name
    // appears in the error message.
    target.navButtonBackground = Utils.findRequiredView(source, R.id.nav_button_background, "field 'navButtonBackground'");
    target.navButtonLocate = Utils.findRequiredView(source, R.id.nav_button_locate, "field 'navButtonLocate'");
    target.navButtonNearby = Utils.findRequiredView(source, R.id.nav_button_nearby, "field 'navButtonNearby'");
    target.navButtonReader = Utils.findRequiredView(source, R.id.nav_button_reader, "field 'navButtonReader'");
  }

  @Override
  public void unbind() {
    MapWidgetSearchNavigation target = this.target;
    // A second unbind throws instead of passing silently, which is why the widget drops its
    // unbinder reference after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navButtonBackground = null;
    target.navButtonLocate = null;
    target.navButtonNearby = null;
    target.navButtonReader = null;
  }
}
