/*
 * Looks up the info text and timer labels in a source view and stores them in
 * CardWidgetReservationCountDown's fields. unbind clears them and can succeed only once.
 */
package app.cardview;

import android.view.View;
import android.widget.TextView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWidgetReservationCountDown_ViewBinding implements Unbinder {
  private CardWidgetReservationCountDown target;

  public CardWidgetReservationCountDown_ViewBinding(CardWidgetReservationCountDown target) {
    // Uses the widget itself as the view searched for the ids.
    this(target, target);
  }

  public CardWidgetReservationCountDown_ViewBinding(CardWidgetReservationCountDown target,
      View source) {
    this.target = target;

    // A missing id or a mismatched view type fails here immediately.
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.reservationTimer = Utils.findRequiredViewAsType(source, R.id.reservation_timer, "field 'reservationTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    CardWidgetReservationCountDown target = this.target;
    // Calling unbind again throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoText = null;
    target.reservationTimer = null;
  }
}
