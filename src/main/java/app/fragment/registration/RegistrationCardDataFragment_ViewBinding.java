/*
 * ButterKnife Unbinder for RegistrationCardDataFragment. The constructor looks up ten views by id
 * under the given root and assigns them to the fragment's view fields. It fails as soon as a view
 * is missing or has the wrong type. unbind nulls all of them along with its own target, so
 * bindings are cleared once. The fragment creates this through ButterKnife.bind in onViewCreated
 * and calls unbind in onDestroy.
 */
package app.fragment.registration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import app.view.WidgetInputCardData;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.businesscomponents.payment.PaymentButton;
import com.sysarel.customcomponents.button.FleetFloatingButton;
import com.sysarel.customcomponents.button.paypal.PayPalButton;
import com.sysarel.customcomponents.loadingview.FleetLoadingView;

public class RegistrationCardDataFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value means the bindings have already been
   * cleared.
   */
  private RegistrationCardDataFragment target;

  @UiThread
  public RegistrationCardDataFragment_ViewBinding(RegistrationCardDataFragment target,
      View source) {
    this.target = target;

    // A required lookup: a missing id or a view of another type throws, and the quoted field name
    // appears in the error text.
    target.root = Utils.findRequiredViewAsType(source, R.id.registration_card_content_root, "field 'root'", ConstraintLayout.class);
    target.widgetCardPaymentRegistration = Utils.findRequiredViewAsType(source, R.id.widget_card_registration, "field 'widgetCardPaymentRegistration'", WidgetInputCardData.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", FleetFloatingButton.class);
    target.googlePayPaymentButton = Utils.findRequiredViewAsType(source, R.id.googlePayPaymentButton, "field 'googlePayPaymentButton'", PaymentButton.class);
    target.payPalPaymentButton = Utils.findRequiredViewAsType(source, R.id.payPalPaymentButton, "field 'payPalPaymentButton'", PayPalButton.class);
    // The separators are plain Views, so they are looked up without a type check.
    target.rightSeparator = Utils.findRequiredView(source, R.id.rightSeparator, "field 'rightSeparator'");
    target.leftSeparator = Utils.findRequiredView(source, R.id.leftSeparator, "field 'leftSeparator'");
    target.separatorText = Utils.findRequiredViewAsType(source, R.id.separatorText, "field 'separatorText'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", FleetLoadingView.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.registration_card_button_back, "field 'buttonBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before the view fields are cleared.
    // A second unbind therefore reaches the null check and throws instead of clearing again.
    RegistrationCardDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the fragment drop its references to the old view hierarchy.
    // Any later use of these fields fails with a null reference.
    target.root = null;
    target.widgetCardPaymentRegistration = null;
    target.buttonSubmit = null;
    target.googlePayPaymentButton = null;
    target.payPalPaymentButton = null;
    target.rightSeparator = null;
    target.leftSeparator = null;
    target.separatorText = null;
    target.loadingView = null;
    target.buttonBack = null;
  }
}
