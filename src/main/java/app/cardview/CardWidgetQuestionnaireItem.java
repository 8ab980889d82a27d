/*
 * Shows one yes/no question with a switch and keeps the questionnaire's form in step with it.
 * setupView binds the views, shows the question text and registers this widget as the change
 * listener. It then sets the switch from the form's stored answer, falling back to the question's
 * default. Each later toggle writes the switch state into the form under the question's key and
 * then notifies the listener.
 */
package app.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.R;
import app.model.Questionnaire;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.customcomponents.switchbutton.FleetSwitchButton;

public class CardWidgetQuestionnaireItem extends FrameLayout implements CompoundButton.OnCheckedChangeListener, CardWidget {
    public interface Listener {
        void onChangedAnswer(CardWidgetQuestionnaireItem item);
    }

    @BindView(R.id.caption_question) protected TextView captionQuestion;
    @BindView(R.id.input_answer) protected FleetSwitchButton inputAnswer;

    private Listener listener;
    private Questionnaire.Question question;
    private Unbinder unbinder;

    /**
     * The question must not be null, since setupView dereferences it at once.
     */
    public static CardWidgetQuestionnaireItem createView(Context context, Questionnaire.Question question, Listener listener) {
        CardWidgetQuestionnaireItem instance = (CardWidgetQuestionnaireItem) LayoutInflater.from(context).inflate(R.layout.card_widget_questionnaire_item, null);
        instance.setupView(question, listener);
        return instance;
    }

    public CardWidgetQuestionnaireItem(Context context) {
        this(context, null);
    }

    public CardWidgetQuestionnaireItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToCard() {
    }

    @Override
    public void onDetachedFromCard() {
    }

    /**
     * Delegates to the question, so it throws if called before setupView has stored one.
     */
    public Questionnaire getQuestionnaire() {
        return question.getQuestionnaire();
    }

    private void setupView(Questionnaire.Question question, Listener listener) {
        this.question = question;
        this.listener = listener;

        unbinder = ButterKnife.bind(this);
        captionQuestion.setText(question.getQuestionText());
        Questionnaire questionnaire = question.getQuestionnaire();
        // The change listener is attached before the initial setChecked. If that call reports a
        // change, the starting answer is written back to the form and the listener is notified.
        inputAnswer.setOnCheckedChangeListener(this);
        Boolean answer = questionnaire.getForm().get(question.getKey());
        // A stored answer wins over the default. With false stored for the key and a default of
        // true, the switch starts unchecked. The default is used only when the form has no value.
        if (answer == null)
            answer = question.getDefaultAnswer();
        // setChecked takes a primitive, so a null default with no stored answer throws
        // NullPointerException when unboxed.
        inputAnswer.setChecked(answer);
    }

    private void applyAnswer(Questionnaire.Form form) {
        Boolean answer = inputAnswer.isChecked();
        form.put(question.getKey(), answer);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a listener the form is not updated either, so toggles are then not recorded.
        if (listener != null) {
            applyAnswer(question.getQuestionnaire().getForm());
            listener.onChangedAnswer(this);
        }
    }
}
