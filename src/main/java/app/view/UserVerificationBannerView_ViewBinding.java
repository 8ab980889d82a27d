/*
 * Binds UserVerificationBannerView's child views and caption strings for ButterKnife. The
 * constructor looks up the three views by id under a source view and reads every caption string
 * from that view's resources in one pass. unbind later clears the view references.
 */
package app.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserVerificationBannerView_ViewBinding implements Unbinder {
  private UserVerificationBannerView target;

  @UiThread
  public UserVerificationBannerView_ViewBinding(UserVerificationBannerView target) {
    this(target, target);
  }

  @UiThread
  public UserVerificationBannerView_ViewBinding(UserVerificationBannerView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type, so the layout must contain all three ids.
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.verification_banner_image, "field 'image'", ImageView.class);
    // The strings are read once here and are not refreshed unless binding runs again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.verifiedText = res.getString(R.string.user_verification_banner_state_verified);
    target.unverifiedText = res.getString(R.string.user_verification_banner_state_not_enrolled);
    target.pendingText = res.getString(R.string.user_verification_banner_state_pending);
    target.rejectedText = res.getString(R.string.user_verification_banner_state_rejected);
    target.notSupportedText = res.getString(R.string.user_verification_banner_device_not_supported);
    target.incompleteText = res.getString(R.string.user_verification_banner_registration_incomplete);
    target.declinedPaymentMethodText = res.getString(R.string.user_verification_banner_payment_method_declined);
    target.paymentAuthorizationText = res.getString(R.string.user_verification_banner_state_payment_authorization_pending);
    target.emailUnverifiedText = res.getString(R.string.user_verification_banner_state_email_unverified);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVerificationBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.description = null;
    target.image = null;
  }
}
