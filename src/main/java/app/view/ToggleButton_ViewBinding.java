/*
 * Finds the toggle's thumb and background views within the toggle itself and assigns them to its
 * fields; unbind nulls them and throws if called a second time. ToggleButton binds when attached
 * and unbinds when detached, and while unbound its setCheckedPosition returns without drawing.
 */
package app.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ToggleButton_ViewBinding implements Unbinder {
  private ToggleButton target;

  @UiThread
  public ToggleButton_ViewBinding(ToggleButton target) {
    this(target, target);
  }

  @UiThread
  public ToggleButton_ViewBinding(ToggleButton target, View source) {
    this.target = target;

    target.thumb = Utils.findRequiredView(source, R.id.button_thumb, "field 'thumb'");
    target.background = Utils.findRequiredViewAsType(source, R.id.button_background, "field 'background'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToggleButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.background = null;
  }
}
