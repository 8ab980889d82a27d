/*
 * Binds the fragment's listView to the RecyclerView with id recycler_view in the given root view,
 * and clears that reference again on unbind.
 */
package app.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReservationHistoryFragment_ViewBinding implements Unbinder {
  private ReservationHistoryFragment target;

  public ReservationHistoryFragment_ViewBinding(ReservationHistoryFragment target, View source) {
    this.target = target;

    // Butterknife throws here if the view is missing or is not a RecyclerView, so a layout without
    // that id fails at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReservationHistoryFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
