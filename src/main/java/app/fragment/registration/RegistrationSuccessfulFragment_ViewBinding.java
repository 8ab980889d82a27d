/*
 * Connects the message text and the close button of a RegistrationSuccessfulFragment's layout to
 * its fields, then clears them. unbind may run only once for each binding object and throws on a
 * second call.
 */
package app.fragment.registration;

import android.view.View;
import android.widget.TextView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.customcomponents.button.FleetButton;

public class RegistrationSuccessfulFragment_ViewBinding implements Unbinder {
  private RegistrationSuccessfulFragment target;

  public RegistrationSuccessfulFragment_ViewBinding(RegistrationSuccessfulFragment target,
      View source) {
    this.target = target;

    // Throws if either id is missing under source or the view found is of the wrong class.
    target.textRegistrationSuccessful = Utils.findRequiredViewAsType(source, R.id.text_registration_successful, "field 'textRegistrationSuccessful'", TextView.class);
    target.buttonClose = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'buttonClose'", FleetButton.class);
  }

  @Override
  public void unbind() {
    RegistrationSuccessfulFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textRegistrationSuccessful = null;
    target.buttonClose = null;
  }
}
