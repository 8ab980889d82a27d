/*
 * Connects one reservation row holder of the history list to its item view. Ten child views are
 * looked up by id and stored on the holder, and three format strings are read from the view's
 * resources at the same time. unbind releases the view references and forbids a second call.
 */
package app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReservationHistoryFragment$HolderReservation_ViewBinding implements Unbinder {
  private ReservationHistoryFragment.HolderReservation target;

  public ReservationHistoryFragment$HolderReservation_ViewBinding(ReservationHistoryFragment.HolderReservation target,
      View source) {
    this.target = target;

    // containerExpanded is looked up as a plain View, so any view class is accepted for it. Every
    // other lookup here also checks the class and throws on a mismatch.
    target.containerExpanded = Utils.findRequiredView(source, R.id.container_expanded, "field 'containerExpanded'");
    target.iconExpansion = Utils.findRequiredViewAsType(source, R.id.icon_expansion, "field 'iconExpansion'", ImageView.class);
    target.labelVehicle = Utils.findRequiredViewAsType(source, R.id.label_vehicle, "field 'labelVehicle'", TextView.class);
    target.labelDate = Utils.findRequiredViewAsType(source, R.id.label_date, "field 'labelDate'", TextView.class);
    target.labelTime = Utils.findRequiredViewAsType(source, R.id.label_time, "field 'labelTime'", TextView.class);
    target.labelDuration = Utils.findRequiredViewAsType(source, R.id.label_duration, "field 'labelDuration'", TextView.class);
    target.labelCost = Utils.findRequiredViewAsType(source, R.id.label_cost, "field 'labelCost'", TextView.class);
    target.labelDistance = Utils.findRequiredViewAsType(source, R.id.label_distance, "field 'labelDistance'", TextView.class);
    target.labelAddressStart = Utils.findRequiredViewAsType(source, R.id.label_address_start, "field 'labelAddressStart'", TextView.class);
    target.labelAddressEnd = Utils.findRequiredViewAsType(source, R.id.label_address_end, "field 'labelAddressEnd'", TextView.class);
    // The strings come from the resources of the item view's own context at bind time, so they
    // follow that context's configuration and are not reloaded later.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.formatDateStr = res.getString(R.string.format_date);
    target.formatTimeStr = res.getString(R.string.format_time);
    target.formatDurationStr = res.getString(R.string.format_duration);
  }

  @Override
  public void unbind() {
    ReservationHistoryFragment.HolderReservation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the three format strings read in the constructor stay on
    // the holder.
    target.containerExpanded = null;
    target.iconExpansion = null;
    target.labelVehicle = null;
    target.labelDate = null;
    target.labelTime = null;
    target.labelDuration = null;
    target.labelCost = null;
    target.labelDistance = null;
    target.labelAddressStart = null;
    target.labelAddressEnd = null;
  }
}
