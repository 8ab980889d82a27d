/*
 * Binds the seven view fields of InfoPrompt to views in the dialog's layout and clears them again
 * on unbind. The one-argument constructor searches under the dialog window's decor view, so the
 * layout must already be set; InfoPrompt.onCreate calls setContentView before ButterKnife.bind.
 * Each lookup throws when a required view is missing or has the wrong type, and the message names
 * the field.
 */
package app.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.R;
import app.util.ui.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InfoPrompt_ViewBinding implements Unbinder {
  private InfoPrompt target;

  @UiThread
  public InfoPrompt_ViewBinding(InfoPrompt target) {
    // Searching from the decor view reaches the views of the content layout placed in the dialog's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoPrompt_ViewBinding(InfoPrompt target, View source) {
    this.target = target;

    target.imageWrapper = Utils.findRequiredViewAsType(source, R.id.alert_info_image_wrapper, "field 'imageWrapper'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.alert_info_image, "field 'imageView'", ImageView.class);
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.alert_info_title, "field 'infoTitle'", CustomTextView.class);
    target.infoMessage = Utils.findRequiredViewAsType(source, R.id.alert_info_message, "field 'infoMessage'", CustomTextView.class);
    target.primaryActionButton = Utils.findRequiredViewAsType(source, R.id.alert_info_button_primary_action, "field 'primaryActionButton'", WidgetButton.class);
    target.secondaryActionButton = Utils.findRequiredViewAsType(source, R.id.alert_info_button_secondary_action, "field 'secondaryActionButton'", WidgetButton.class);
    target.questionnaireView = Utils.findRequiredViewAsType(source, R.id.alert_questionnaire, "field 'questionnaireView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoPrompt target = this.target;
    // Nulling target before the fields means a second unbind throws at once instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageWrapper = null;
    target.imageView = null;
    target.infoTitle = null;
    target.infoMessage = null;
    target.primaryActionButton = null;
    target.secondaryActionButton = null;
    target.questionnaireView = null;
  }
}
