/*
 * Binds CardViewHeaderCar's activityIndicator as a ProgressBar and vehicleImage as an ImageView
 * from the source view, then nulls both on unbind; a second unbind throws IllegalStateException.
 */
package app.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardViewHeaderCar_ViewBinding implements Unbinder {
  private CardViewHeaderCar target;

  public CardViewHeaderCar_ViewBinding(CardViewHeaderCar target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the field named in the
    // message.
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ProgressBar.class);
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CardViewHeaderCar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityIndicator = null;
    target.vehicleImage = null;
  }
}
