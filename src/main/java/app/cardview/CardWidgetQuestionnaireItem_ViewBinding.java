/*
 * Looks up the question caption and the answer switch in a source view and stores them in
 * CardWidgetQuestionnaireItem's fields. unbind nulls them and works only once.
 */
package app.cardview;

import android.view.View;
import android.widget.TextView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.customcomponents.switchbutton.FleetSwitchButton;

public class CardWidgetQuestionnaireItem_ViewBinding implements Unbinder {
  private CardWidgetQuestionnaireItem target;

  public CardWidgetQuestionnaireItem_ViewBinding(CardWidgetQuestionnaireItem target) {
    // The widget itself is used as the view searched for the ids.
    this(target, target);
  }

  public CardWidgetQuestionnaireItem_ViewBinding(CardWidgetQuestionnaireItem target, View source) {
    this.target = target;

    // The lookup fails straight away if the id is absent or the view is not of the expected type.
    target.captionQuestion = Utils.findRequiredViewAsType(source, R.id.caption_question, "field 'captionQuestion'", TextView.class);
    target.inputAnswer = Utils.findRequiredViewAsType(source, R.id.input_answer, "field 'inputAnswer'", FleetSwitchButton.class);
  }

  @Override
  public void unbind() {
    CardWidgetQuestionnaireItem target = this.target;
    // A repeated unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captionQuestion = null;
    target.inputAnswer = null;
  }
}
