/*
 * Binds reservationDurationPicker to the WheelView found by id in a source view, failing at bind
 * time if the id is missing or the view is not a WheelView. unbind nulls the field and drops
 * target. A second call throws IllegalStateException, which onDetachedFromCard would surface if it
 * ran twice.
 */
package app.cardview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wx.wheelview.widget.WheelView;

public class CardWidgetDurationPicker_ViewBinding implements Unbinder {
  private CardWidgetDurationPicker target;

  @UiThread
  public CardWidgetDurationPicker_ViewBinding(CardWidgetDurationPicker target) {
    this(target, target);
  }

  @UiThread
  public CardWidgetDurationPicker_ViewBinding(CardWidgetDurationPicker target, View source) {
    this.target = target;

    target.reservationDurationPicker = Utils.findRequiredViewAsType(source, R.id.reservation_duration_picker, "field 'reservationDurationPicker'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWidgetDurationPicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reservationDurationPicker = null;
  }
}
