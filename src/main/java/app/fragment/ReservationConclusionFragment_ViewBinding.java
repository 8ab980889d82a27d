/*
 * Connects a ReservationConclusionFragment to its inflated layout. The constructor looks up seven
 * views by resource id in the given root and stores them in the fragment's fields. unbind drops
 * those references again and may run only once per binding.
 */
package app.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.customcomponents.button.FleetButton;

public class ReservationConclusionFragment_ViewBinding implements Unbinder {
  private ReservationConclusionFragment target;

  public ReservationConclusionFragment_ViewBinding(ReservationConclusionFragment target,
      View source) {
    this.target = target;

    // A view that is missing from source, or of another class, makes the lookup throw with the
    // quoted field name in the message. Assignments run in order, so fields set before the failing
    // one stay set.
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelDistance = Utils.findRequiredViewAsType(source, R.id.label_distance, "field 'labelDistance'", TextView.class);
    target.priceContainer = Utils.findRequiredViewAsType(source, R.id.reservation_conclusion_price_container, "field 'priceContainer'", RelativeLayout.class);
    target.distanceContainer = Utils.findRequiredViewAsType(source, R.id.reservation_conclusion_distance_container, "field 'distanceContainer'", RelativeLayout.class);
    target.labelCost = Utils.findRequiredViewAsType(source, R.id.label_cost, "field 'labelCost'", TextView.class);
    target.labelDuration = Utils.findRequiredViewAsType(source, R.id.label_duration, "field 'labelDuration'", TextView.class);
    target.buttonClose = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'buttonClose'", FleetButton.class);
  }

  @Override
  public void unbind() {
    ReservationConclusionFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws here instead of
    // touching an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
    target.labelDistance = null;
    target.priceContainer = null;
    target.distanceContainer = null;
    target.labelCost = null;
    target.labelDuration = null;
    target.buttonClose = null;
  }
}
