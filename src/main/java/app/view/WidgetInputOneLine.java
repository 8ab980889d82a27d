/*
 * Single-line input made of a text field, an icon and an underline view, bound in onFinishInflate.
 * A text watcher added there forwards the full text to one optional Listener after every change.
 * setMode switches input type, cursor, text color and underline color between four presets.
 * Unbinding only happens in finalize.
 */
package app.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.customcomponents.extension.EditTextKt;

public class WidgetInputOneLine extends RelativeLayout {
  public enum InputMode {
    EMAIL,
    PASSWORD,
    NUMBER,
    NUMBER_QR
  }

  /**
   * Passing this to setPlaceholder clears the hint instead of loading a string resource.
   */
  protected static final int NO_PLACEHOLDER = 0;

  // region Views
  @BindView(R.id.input_field)
  protected EditText inputField;

  @BindView(R.id.input_icon)
  protected ImageView inputIcon;

  @BindView(R.id.input_line)
  protected View inputLine;
  // endregion

  // region Lifecycle

  public interface Listener {
    /**
     * Receives the whole current text, not the changed part, after every change, including changes
     * made through setInput.
     */
    void onInputChanged(String newInput);
  }

  /**
   * Only one listener is kept: setting another replaces it, and null stops the callbacks.
   */
  private Listener listener;
  private Unbinder unbinder;

  public WidgetInputOneLine(Context context) {
    this(context, null);
  }

  public WidgetInputOneLine(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  // endregion

  // region API
  public String getInput() {
    // Needs the views to be bound; before onFinishInflate inputField is null.
    return this.inputField.getText().toString();
  }

  public void setInput(String newInput) {
    // Fires the text watcher, so the Listener is notified of programmatic input too.
    this.inputField.setText(newInput);
  }

  public void setIcon(int drawableRes) {
    this.inputIcon.setImageResource(drawableRes);
  }

  public void setPlaceholder(int stringRes) {
    if (stringRes == NO_PLACEHOLDER) {
      this.inputField.setHint("");
    } else {
      this.inputField.setHint(stringRes);
    }
  }

  /**
   * Every case sets the cursor drawable, input type, text color and underline color. Only EMAIL
   * and PASSWORD set a transformation method; NUMBER and NUMBER_QR leave the current one in place.
   * NUMBER_QR is the only mode using the primary color.
   */
  public void setMode(InputMode mode) {
    int primaryColor = ContextCompat.getColor(getContext(), R.color.middleground_primary);
    int secondaryColor = ContextCompat.getColor(getContext(), R.color.foreground_secondary);

    switch (mode) {
      case EMAIL: {
        EditTextKt.setCursorDrawable(inputField, R.drawable.image_text_cursor_secondary);
        this.inputField.setInputType(
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        this.inputField.setTextColor(secondaryColor);
        this.inputField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.inputLine.setBackgroundColor(secondaryColor);
        break;
      }
      case NUMBER: {
        EditTextKt.setCursorDrawable(inputField, R.drawable.image_text_cursor_secondary);
        this.inputField.setInputType(
            InputType.TYPE_CLASS_NUMBER);
        this.inputField.setTextColor(secondaryColor);

        this.inputLine.setBackgroundColor(secondaryColor);
        break;
      }
      case PASSWORD: {
        EditTextKt.setCursorDrawable(inputField, R.drawable.image_text_cursor_secondary);
        this.inputField.setInputType(
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.inputField.setTextColor(secondaryColor);
        // The masking comes from this transformation method, set after the input type, whose
        // variation is the visible-password one.
        this.inputField.setTransformationMethod(
            PasswordTransformationMethod.getInstance());
        this.inputLine.setBackgroundColor(secondaryColor);
        break;
      }
      case NUMBER_QR: {
        EditTextKt.setCursorDrawable(inputField, R.drawable.image_text_cursor_middleground);
        this.inputField.setInputType(
            InputType.TYPE_CLASS_NUMBER);
        this.inputField.setTextColor(primaryColor);

        this.inputLine.setBackgroundColor(primaryColor);
        break;
      }
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener listener) {
    // Focus listeners go to the inner EditText, so focus events report the text field's focus, not
    // this layout's.
    this.inputField.setOnFocusChangeListener(listener);
  }


  public EditText getInputField() {
    return this.inputField;
  }
  // endregion

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    this.unbinder = ButterKnife.bind(this);

    // The listener field is read at callback time, so setListener may be called before or after
    // inflation.
    this.inputField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (listener != null) {
          listener.onInputChanged(s.toString());
        }
      }
    });
  }

  @Override
  protected void finalize() throws Throwable {
    // Bindings are released only when the garbage collector finalizes this object, not when the
    // view is detached.
    super.finalize();

    if (this.unbinder != null) {
      this.unbinder.unbind();
      this.unbinder = null;
    }
  }
}
