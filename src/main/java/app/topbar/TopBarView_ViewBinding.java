/*
 * Binds the top bar's background view by id when constructed and clears the field on unbind,
 * throwing if unbind is repeated.
 */
package app.topbar;

import android.view.View;

import androidx.annotation.UiThread;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TopBarView_ViewBinding implements Unbinder {
  private TopBarView target;

  @UiThread
  public TopBarView_ViewBinding(TopBarView target) {
    this(target, target);
  }

  @UiThread
  public TopBarView_ViewBinding(TopBarView target, View source) {
    this.target = target;

    // The lookup is required and throws if the id is absent, so every top bar layout needs a
    // background view.
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
  }

  @Override
  public void unbind() {
    TopBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
  }
}
