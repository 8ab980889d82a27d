/*
 * Assigns BottomSheetView's bottomSheetView and root fields from views in a source view, checking
 * the type of each, and sets them back to null on unbind; a second unbind throws.
 */
package app.bottomsheet;

import android.view.View;
import android.widget.LinearLayout;
import app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BottomSheetView_ViewBinding implements Unbinder {
  private BottomSheetView target;

  public BottomSheetView_ViewBinding(BottomSheetView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the found view is not of the given
    // class, and names the field in the message.
    target.bottomSheetView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetView'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, com.levy.app.R.id.root, "field 'root'", BottomSheetView.class);
  }

  @Override
  public void unbind() {
    BottomSheetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetView = null;
    target.root = null;
  }
}
