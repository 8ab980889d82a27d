/*
 * Binds MainActivity's root and cardView fields to views found in a given source view when
 * constructed, and sets them back to null on unbind; unbind may run only once.
 */
package app;

import android.view.View;
import app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each lookup throws if its id is absent from source, so the layout must contain both views
   * before this runs.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, com.levy.app.R.id.root, "field 'root'");
    target.cardView = Utils.findRequiredView(source, R.id.placeholder_card, "field 'cardView'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.cardView = null;
  }
}
