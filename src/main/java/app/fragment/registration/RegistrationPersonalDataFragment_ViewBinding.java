/*
 * Connects the views of a RegistrationPersonalDataFragment's layout to the fragment's fields, then
 * disconnects them. The constructor finds each view by id inside the given source view, checks its
 * class and assigns it. unbind sets every one of those fields back to null and may be called only
 * once for each binding object.
 */
package app.fragment.registration;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import app.ux.widgets.WidgetInputField;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.businesscomponents.registration.PromotionDetailsView;
import com.sysarel.customcomponents.button.FleetButton;

public class RegistrationPersonalDataFragment_ViewBinding implements Unbinder {
  private RegistrationPersonalDataFragment target;

  /**
   * Utils.findRequiredViewAsType throws if the id is not found under source or the view is not of
   * the requested class. The quoted field name appears in that error. All eleven ids must
   * therefore exist in the layout passed in.
   */
  public RegistrationPersonalDataFragment_ViewBinding(RegistrationPersonalDataFragment target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.registration_content_root, "field 'root'", ConstraintLayout.class);
    target.containerContent = Utils.findRequiredViewAsType(source, R.id.registration_scroll_view, "field 'containerContent'", ScrollView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", WidgetInputField.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", WidgetInputField.class);
    target.inputPromotionCode = Utils.findRequiredViewAsType(source, R.id.input_promotion_code, "field 'inputPromotionCode'", WidgetInputField.class);
    target.checkBoxTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.checkbox_terms_and_conditions, "field 'checkBoxTermsAndConditions'", CheckBox.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", FleetButton.class);
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'buttonLogin'", TextView.class);
    target.checkBoxTermsAndConditionsText = Utils.findRequiredViewAsType(source, R.id.checkbox_terms_and_conditions_text, "field 'checkBoxTermsAndConditionsText'", TextView.class);
    target.containerPromotionDetails = Utils.findRequiredViewAsType(source, R.id.container_promotion_details, "field 'containerPromotionDetails'", PromotionDetailsView.class);
  }

  /**
   * The target is copied to a local and this.target is cleared before the fields are reset. A
   * second call then sees null and throws instead of silently doing nothing, and the binding no
   * longer keeps the fragment referenced.
   */
  @Override
  public void unbind() {
    RegistrationPersonalDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any fragment code that reads these view fields gets null, so it must not
    // run once the view is gone.
    target.root = null;
    target.containerContent = null;
    target.loadingIndicator = null;
    target.inputEmail = null;
    target.inputPassword = null;
    target.inputPromotionCode = null;
    target.checkBoxTermsAndConditions = null;
    target.buttonSubmit = null;
    target.buttonLogin = null;
    target.checkBoxTermsAndConditionsText = null;
    target.containerPromotionDetails = null;
  }
}
