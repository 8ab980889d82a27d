/*
 * Assigns the popup's five view fields from views found by id under a source view, and nulls them
 * again on unbind. Each lookup throws if the id is missing or the view has another type, naming
 * the quoted field in the message.
 */
package app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.customcomponents.button.FleetButton;

public class ServiceNotificationPopup_ViewBinding implements Unbinder {
  private ServiceNotificationPopup target;

  public ServiceNotificationPopup_ViewBinding(ServiceNotificationPopup target) {
    // Searches the dialog window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceNotificationPopup_ViewBinding(ServiceNotificationPopup target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'banner'", ImageView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleLabel'", TextView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.message_label, "field 'messageLabel'", TextView.class);
    target.buttonClose = Utils.findRequiredViewAsType(source, R.id.alert_button_close, "field 'buttonClose'", FleetButton.class);
    target.buttonMore = Utils.findRequiredViewAsType(source, R.id.alert_button_read_more, "field 'buttonMore'", FleetButton.class);
  }

  @Override
  public void unbind() {
    ServiceNotificationPopup target = this.target;
    // A second unbind throws instead of passing silently, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so this binding no longer holds the
    // dialog.
    this.target = null;

    target.banner = null;
    target.titleLabel = null;
    target.messageLabel = null;
    target.buttonClose = null;
    target.buttonMore = null;
  }
}
