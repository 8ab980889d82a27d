/*
 * Binds a CardFragment's view fields to views found by id under a source view, and reads one
 * dimension resource into cardMargin. Every lookup is required, so the source layout must already
 * hold each listed id with a view of the stated type, or construction throws. unbind clears the
 * view fields and the stored target, so calling it a second time throws.
 */
package app.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.R;
import app.util.ui.GestureTracker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  public CardFragment_ViewBinding(CardFragment target, View source) {
    this.target = target;

    // The quoted string names the target field and is only used in the error message when the id
    // is missing or has the wrong type.
    target.root = Utils.findRequiredViewAsType(source, R.id.fragment_root, "field 'root'", ViewGroup.class);
    target.gestureTracker = Utils.findRequiredViewAsType(source, R.id.gesture_tracker, "field 'gestureTracker'", GestureTracker.class);
    // cardContainer, cardView and topMarginView are looked up without a type check, so they are
    // bound as plain View.
    target.cardContainer = Utils.findRequiredView(source, R.id.card_container, "field 'cardContainer'");
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", ViewGroup.class);
    target.itemContainerFadeout = Utils.findRequiredViewAsType(source, R.id.item_container_fadeout, "field 'itemContainerFadeout'", ViewGroup.class);
    target.headerVehicle = Utils.findRequiredViewAsType(source, R.id.vehicle_header, "field 'headerVehicle'", CardViewHeaderCar.class);
    target.floatingButtonLeft = Utils.findRequiredViewAsType(source, R.id.header_floating_button_left, "field 'floatingButtonLeft'", FloatingActionButton.class);
    target.floatingButtonRight = Utils.findRequiredViewAsType(source, R.id.header_floating_button_right, "field 'floatingButtonRight'", FloatingActionButton.class);
    target.topMarginView = Utils.findRequiredView(source, R.id.top_card_margin, "field 'topMarginView'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the device density,
    // rounding so a nonzero size is at least one pixel.
    target.cardMargin = res.getDimensionPixelSize(R.dimen.card_horizontal_margin);
  }

  @Override
  public void unbind() {
    CardFragment target = this.target;
    // The target is cleared before the fields, so this check is what turns a repeated unbind into
    // an exception instead of a silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are reset; cardMargin keeps its value because it is a number, not a
    // view.
    target.root = null;
    target.gestureTracker = null;
    target.cardContainer = null;
    target.cardView = null;
    target.itemContainer = null;
    target.itemContainerFadeout = null;
    target.headerVehicle = null;
    target.floatingButtonLeft = null;
    target.floatingButtonRight = null;
    target.topMarginView = null;
  }
}
