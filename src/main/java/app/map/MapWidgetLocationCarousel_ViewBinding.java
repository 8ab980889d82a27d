/*
 * Butter Knife binding for MapWidgetLocationCarousel. The constructor finds R.id.picker in the
 * source view and stores it as a DiscreteScrollView in the carousel's picker field, throwing if
 * the view is missing or of another type. unbind clears that field.
 */
package app.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class MapWidgetLocationCarousel_ViewBinding implements Unbinder {
  private MapWidgetLocationCarousel target;

  @UiThread
  public MapWidgetLocationCarousel_ViewBinding(MapWidgetLocationCarousel target) {
    this(target, target);
  }

  @UiThread
  public MapWidgetLocationCarousel_ViewBinding(MapWidgetLocationCarousel target, View source) {
    this.target = target;

    target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", DiscreteScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapWidgetLocationCarousel target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picker = null;
  }
}
