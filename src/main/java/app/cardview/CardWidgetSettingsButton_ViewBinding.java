/*
 * Links a CardWidgetSettingsButton to its layout: the constructor finds the caption label, the
 * preview label, the edit caption and the edit icon by id, checks each one's type and stores it in
 * the view's fields. unbind sets all four back to null. It can be called once per binding.
 */
package app.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWidgetSettingsButton_ViewBinding implements Unbinder {
  private CardWidgetSettingsButton target;

  public CardWidgetSettingsButton_ViewBinding(CardWidgetSettingsButton target) {
    // Uses the view itself as the root to search for children.
    this(target, target);
  }

  public CardWidgetSettingsButton_ViewBinding(CardWidgetSettingsButton target, View source) {
    this.target = target;

    // A missing or wrongly typed child makes binding fail at once.
    target.labelCaption = Utils.findRequiredViewAsType(source, R.id.label_caption, "field 'labelCaption'", TextView.class);
    target.labelPreview = Utils.findRequiredViewAsType(source, R.id.label_preview, "field 'labelPreview'", TextView.class);
    target.editCaption = Utils.findRequiredViewAsType(source, R.id.button_edit_caption, "field 'editCaption'", TextView.class);
    target.editIcon = Utils.findRequiredViewAsType(source, R.id.button_edit_icon, "field 'editIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CardWidgetSettingsButton target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelCaption = null;
    target.labelPreview = null;
    target.editCaption = null;
    target.editIcon = null;
  }
}
