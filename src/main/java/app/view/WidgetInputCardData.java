/*
 * Card entry form built from three WidgetInputField children: card number, expiry date and CVV.
 * Watchers format the number in groups of four and insert the slash of MM/YY. Each edit pushes all
 * three texts into a CardPaymentRegistration through updateCard, then validates the edited field
 * without touching its error display. Ending an edit validates it again and shows or clears the
 * error. Each validation stores a flag on its field and emits the combined result on isValid, and
 * the CVV Done key emits on formSubmitted. Views are bound in onFinishInflate and released on
 * detach, together with the registration.
 */
package app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.R;
import app.api.CardPaymentRegistration;
import app.global.CardPaymentRegistrationProvider;
import app.ux.widgets.WidgetInputField;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Marked deprecated, but still fully wired: binding, formatting, validation and submission all run
 * as described below.
 */
@Deprecated
public class WidgetInputCardData extends LinearLayout {

  /**
   * 16 digits plus the 3 single-space separators that FourDigitCardFormatWatcher inserts, which is
   * the longest string the formatter can build; it is also the auto-navigate threshold for the
   * card field.
   */
  private static final int CARD_NUMBER_MAX_LENGTH = 19;
  /**
   * The allowed sets include the separator characters so the formatted text (spaces, slash) is not
   * rejected by the field's character filter.
   */
  private static final String CARD_NUMBER_CHARSET = "0123456789 ";
  private static final String EXPIRY_DATE_CHARSET = "0123456789/";
  /**
   * Two month digits, a slash and two year digits, as in "12/27".
   */
  private static final int EXPIRY_DATE_MAX_LENGTH = 5;

  // region Views
  @BindView(R.id.input_card_number)
  protected WidgetInputField inputCardNumber;

  @BindView(R.id.input_cvv)
  protected WidgetInputField inputCvv;

  @BindView(R.id.input_expiry_date)
  protected WidgetInputField inputExpiryDate;
  // endregion

  private PublishSubject<Boolean> validationSubject;
  /**
   * Emits only true, and only when the CVV keyboard's Done action fires, whether or not the form
   * is currently valid.
   */
  private PublishSubject<Boolean> filledInFormSubject;
  /**
   * Holds the card data that every validation reads; null until init runs in onFinishInflate, and
   * destroyed in onDetachedFromWindow.
   */
  private CardPaymentRegistration cardPaymentRegistration;

  /**
   * Doubles as the "views are bound" flag read by isUiBound: non-null from onFinishInflate until
   * detach.
   */
  private Unbinder unbinder;

  public WidgetInputCardData(Context context) {
    super(context);
  }

  public WidgetInputCardData(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WidgetInputCardData(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  // region Lifecycle
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding has to come before init, because setupUi dereferences the three bound fields and
    // isUiBound reads this unbinder.
    this.unbinder = ButterKnife.bind(this);
    this.init();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Unbinding nulls the three field references, so listener callbacks that arrive later return
    // early through the isUiBound guards instead of dereferencing null.
    if (this.unbinder != null) {
      this.unbinder.unbind();
      this.unbinder = null;
    }
    // Called on every detach without a null check, so it relies on onFinishInflate having run init
    // first.
    this.cardPaymentRegistration.destroy();
  }
  // endregion

  /**
   * Submits the card data entered in the form fields.
   *
   * @return An Observable emitting the card payment registration response.
   */
  public Observable<CardPaymentRegistration.Response> submit() {
    // Delegates without reading the fields; it relies on the card data last pushed by updateCard,
    // so it assumes at least one edit or end-of-edit has happened, and it needs init to have run.
    return this.cardPaymentRegistration.submit();
  }

  // region API

  private void init() {
    // The subjects exist before setupUi installs listeners that emit into them.
    this.validationSubject = PublishSubject.create();
    this.filledInFormSubject = PublishSubject.create();
    this.cardPaymentRegistration = CardPaymentRegistrationProvider.getCardPaymentRegistration();
    // The registration is initialised before setupUi because setupUi reads getCvvMaxLength for the
    // CVV field's initial max length.
    this.cardPaymentRegistration.init();
    this.setupUi();
  }

  private boolean isUiBound() {
    // True only between onFinishInflate and onDetachedFromWindow, the span in which the three
    // field references are non-null.
    return this.unbinder != null;
  }

  /**
   * Configures the three fields in the same order: inactive look, caption and hint, input type,
   * formatter, character set, max length and listener. Each listener refreshes the registration
   * before validating, because validation reads the registration, not the fields.
   */
  private void setupUi() {

    // region Card number
    this.inputCardNumber.setAppearance(WidgetInputField.AppearancePreset.INACTIVE);
    this.inputCardNumber.setCaption(
        this.getContext().getResources()
            .getString(R.string.registration_card_data_label_card_number));
    this.inputCardNumber.setHint(
        this.getContext().getResources().getString(R.string.registration_card_data_hint_card_number));
    this.inputCardNumber.setInputType(WidgetInputField.InputTypePreset.NUMBER);
    this.inputCardNumber.setTextChangeListener(new FourDigitCardFormatWatcher());
    this.inputCardNumber.setAllowedCharSet(CARD_NUMBER_CHARSET);
    this.inputCardNumber.setMaxLength(CARD_NUMBER_MAX_LENGTH);
    this.inputCardNumber.setAutoNavigateNext(CARD_NUMBER_MAX_LENGTH, this.inputExpiryDate);
    this.inputCardNumber.setListener(new WidgetInputField.Listener() {
      @Override
      public void afterTextChanged(WidgetInputField view) {
      }

      @Override
      public void onBeginEditing(WidgetInputField view) {
        // Starting an edit resets the caption and a neutral look, clearing any error state. The
        // brand icon shows only when there is already text; for example, after returning to a
        // filled number.
        view.setCaption(
            getContext()
                .getResources()
                .getString(R.string.registration_card_data_label_card_number));
        view.setAppearance(WidgetInputField.AppearancePreset.NEUTRAL);

        if(TextUtils.isEmpty(view.getInput())) {
          view.setIcon(WidgetInputField.IconPreset.NONE);
        }
        else {
          view.setIcon(cardPaymentRegistration.getCardBrandIcon());
        }
      }

      @Override
      public void onEndEditing(WidgetInputField view) {
        // End of editing validates with shouldUpdateUI true, so an invalid number shows its error
        // only once focus leaves the field.
        updateCard();
        validateCardNumber(true);
      }

      @Override
      public void onEditText(WidgetInputField view) {
        // Text changes can arrive after detach; without this guard the CVV and hint updates below
        // would dereference the nulled inputCvv.
        if (!isUiBound()) {
          return;
        }
        updateCard();
        validateCardNumber(false);

        // revalidate an already entered CVV against the changed card number
        if (!TextUtils.isEmpty(inputCvv.getInput())) {
          // Passes true, so a CVV error appears at once while the user is still in the card number
          // field.
          validateCvv(true);
        }

        // adjust placeholder of CVV
        if (cardPaymentRegistration.getCvvMaxLength() == 4) {
          // Only the hint changes here; the CVV field's max length is refreshed in the CVV
          // listener's onEditText, on the next CVV edit.
          inputCvv.setHint(getContext().getResources().getString(R.string.registration_card_data_hint_cvv_4_digits));
        }
        else {
          inputCvv.setHint(getContext().getResources().getString(R.string.registration_card_data_hint_cvv_3_digits));
        }
      }
    });
    // endregion Card number

    // region Expiry date
    this.inputExpiryDate.setAppearance(WidgetInputField.AppearancePreset.INACTIVE);
    this.inputExpiryDate.setInputType(WidgetInputField.InputTypePreset.NUMBER);
    this.inputExpiryDate.setCaption(
        this.getContext().getResources()
            .getString(R.string.registration_card_data_label_expiry_date));
    this.inputExpiryDate.setHint(
        this.getContext().getResources().getString(R.string.registration_card_data_hint_expiry_date));
    // Keeps a single slash at index 2, so typed digits become "MM/YY" without the user typing the
    // slash.
    this.inputExpiryDate.setTextChangeListener(new ExpiryDateFormatWatcher());
    this.inputExpiryDate.setAllowedCharSet(EXPIRY_DATE_CHARSET);
    this.inputExpiryDate.setMaxLength(EXPIRY_DATE_MAX_LENGTH);
    this.inputExpiryDate.setAutoNavigateNext(EXPIRY_DATE_MAX_LENGTH, this.inputCvv);
    this.inputExpiryDate.setListener(new WidgetInputField.Listener() {
      @Override
      public void afterTextChanged(WidgetInputField view) {
      }

      @Override
      public void onBeginEditing(WidgetInputField view) {
        view.setCaption(
            getContext()
                .getResources()
                .getString(R.string.registration_card_data_label_expiry_date));
        view.setIcon(WidgetInputField.IconPreset.NONE);
        view.setAppearance(WidgetInputField.AppearancePreset.NEUTRAL);
      }

      @Override
      public void onEndEditing(WidgetInputField view) {
        updateCard();
        validateExpiryDate(true);
      }

      @Override
      public void onEditText(WidgetInputField view) {
        // No isUiBound check here, because updateCard and validateExpiryDate each guard
        // themselves.
        updateCard();
        validateExpiryDate(false);
      }
    });
    // endregion Expiry date

    // region CVV
    this.inputCvv.setAppearance(WidgetInputField.AppearancePreset.INACTIVE);
    this.inputCvv.setInputType(WidgetInputField.InputTypePreset.NUMBER);
    this.inputCvv.setCaption(
        this.getContext().getResources().getString(R.string.registration_card_data_label_cvv));
    // The 4-digit hint is the default until a card number edit picks the hint that matches
    // getCvvMaxLength.
    this.inputCvv.setHint(
        this.getContext().getResources().getString(R.string.registration_card_data_hint_cvv_4_digits));
    // maxLength dynamically changes, but has to be set default
    this.inputCvv.setMaxLength(this.cardPaymentRegistration.getCvvMaxLength());
    this.inputCvv.setAction(WidgetInputField.KeyboardActionPreset.ACTION_DONE);
    // Returning true consumes the Done action; any other action id returns false and falls through
    // to the default keyboard handling.
    this.inputCvv.setActionListener((v, actionId, event) -> {
      if (actionId == WidgetInputField.KeyboardActionPreset.ACTION_DONE.value) {
        this.filledInFormSubject.onNext(true);
        return true;
      }
      return false;
    });
    this.inputCvv.setListener(new WidgetInputField.Listener() {
      @Override
      public void afterTextChanged(WidgetInputField view) {

      }

      @Override
      public void onBeginEditing(WidgetInputField view) {
        view.setCaption(
            getContext()
                .getResources()
                .getString(R.string.registration_card_data_label_cvv));
        view.setIcon(WidgetInputField.IconPreset.NONE);
        view.setAppearance(WidgetInputField.AppearancePreset.NEUTRAL);
      }

      @Override
      public void onEndEditing(WidgetInputField view) {
        updateCard();
        validateCvv(true);
      }

      @Override
      public void onEditText(WidgetInputField view) {
        // ensure maxlength is set correctly (it can change while the view stays attached)
        view.setMaxLength(cardPaymentRegistration.getCvvMaxLength());

        // Same pattern as the other fields: refresh the registration first, then validate silently
        // while typing.
        updateCard();
        validateCvv(false);
      }
    });
    // endregion CVV

  }

  /**
   * Validates the card number.
   */
  private void validateCardNumber(boolean shouldUpdateUI) {
    // wait until the view is accessible
    if (!this.isUiBound()) {
      return;
    }

    // With shouldUpdateUI false (typing) the flag is stored and the form result is emitted, but
    // the field's look is left alone. With true (end of editing) the error or neutral look is
    // applied as well. Every path that passes the bound check ends in validateForm.
    boolean isValid = true;
    String errorText = null;

    // if the input is empty, this validation is skipped
    if (TextUtils.isEmpty(this.inputCardNumber.getInput())) {
      // Empty input skips setValid, so the field keeps whatever flag it last stored, and
      // validateForm re-emits using that stored flag.
      this.inputCardNumber.setIcon(WidgetInputField.IconPreset.NONE);
      this.inputCardNumber.setAppearance(
          this.inputCardNumber.hasFocus() ?
              WidgetInputField.AppearancePreset.NEUTRAL :
              WidgetInputField.AppearancePreset.INACTIVE);
      this.inputCardNumber.setInfo(null);
      this.validateForm();
      return;
    }

    // update UI to always show credit card icon related to the format of the field
    this.inputCardNumber.setIcon(this.cardPaymentRegistration.getCardBrandIcon());

    // validateNumber works on the data last pushed by updateCard, which is why every caller
    // updates the card first.
    if (!this.cardPaymentRegistration.validateNumber()) {
      isValid = false;
      errorText =
          this.getContext().getResources()
              .getString(R.string.registration_card_data_error_invalid_card_number);
    }

    // store the validation result on the field
    this.inputCardNumber.setValid(isValid);

    if (shouldUpdateUI) {
      if (isValid) {
        this.inputCardNumber.setIcon(this.cardPaymentRegistration.getCardBrandIcon());
        this.inputCardNumber.setAppearance(
            this.inputCardNumber.hasFocus() ?
                WidgetInputField.AppearancePreset.NEUTRAL :
                WidgetInputField.AppearancePreset.INACTIVE);
        this.inputCardNumber.setInfo(null);
      }
      else {
        // Sets the error icon, the invalid look and the message text.
        this.invalidateCardNumberField(errorText);
      }
    }
    this.validateForm();
  }

  /**
   * Validates the expiry date.
   */
  private void validateExpiryDate(boolean shouldUpdateUI) {
    // wait until the view is accessible
    if (!this.isUiBound()) {
      return;
    }

    // by default, the field is valid until the user breaks a rule
    boolean isValid = true;
    String errorText = null;

    // if the input is empty, this validation is skipped
    if (TextUtils.isEmpty(this.inputExpiryDate.getInput())) {
      this.inputExpiryDate.setIcon(WidgetInputField.IconPreset.NONE);
      this.inputExpiryDate.setAppearance(
          this.inputExpiryDate.hasFocus() ?
              WidgetInputField.AppearancePreset.NEUTRAL :
              WidgetInputField.AppearancePreset.INACTIVE);
      this.inputExpiryDate.setInfo(null);
      this.validateForm();
      return;
    }

    // Same flow as for the card number: the result comes from the registration's copy of the
    // expiry text, not from the field directly.
    if (!this.cardPaymentRegistration.validateExpiryDate()) {
      isValid = false;
      errorText = this.getContext().getResources()
          .getString(R.string.registration_card_data_error_invalid_expiry_date);
    }

    // store the validation result on the field
    this.inputExpiryDate.setValid(isValid);

    if (shouldUpdateUI) {
      if (isValid) {
        this.inputExpiryDate.setIcon(WidgetInputField.IconPreset.NONE);
        this.inputExpiryDate.setAppearance(
            this.inputExpiryDate.hasFocus() ?
                WidgetInputField.AppearancePreset.NEUTRAL :
                WidgetInputField.AppearancePreset.INACTIVE);
        this.inputExpiryDate.setInfo(null);
      }
      else {
        this.invalidateExpiryDateField(errorText);
      }
    }
    this.validateForm();
  }

  /**
   * Validates the CVV.
   */
  private void validateCvv(boolean shouldUpdateUI) {
    // wait until view is accessible
    if (!this.isUiBound()) {
      return;
    }

    // by default, field is valid until the user breaks a rule
    boolean isValid = true;
    String errorText = null;

    // if the input is empty, this validation is skipped
    if (TextUtils.isEmpty(this.inputCvv.getInput())) {
      this.inputCvv.setIcon(WidgetInputField.IconPreset.NONE);
      this.inputCvv.setAppearance(
          this.inputCvv.hasFocus() ?
              WidgetInputField.AppearancePreset.NEUTRAL :
              WidgetInputField.AppearancePreset.INACTIVE);
      this.inputCvv.setInfo(null);
      this.validateForm();
      return;
    }

    // Depends on the registration's current card data as well, which is why card number edits
    // re-run this for a filled CVV.
    if (!this.cardPaymentRegistration.validateCvv()) {
      isValid = false;
      errorText = this.getContext().getResources().getString(R.string.registration_card_data_error_invalid_cvv);
    }

    // store the validation result on the field
    this.inputCvv.setValid(isValid);

    if (shouldUpdateUI) {
      if (isValid) {
        this.inputCvv.setIcon(WidgetInputField.IconPreset.NONE);
        this.inputCvv.setAppearance(
            this.inputCvv.hasFocus() ?
                WidgetInputField.AppearancePreset.NEUTRAL :
                WidgetInputField.AppearancePreset.INACTIVE);
        this.inputCvv.setInfo(null);
      }
      else {
        this.invalidateCvcField(errorText);
      }
    }

    this.validateForm();
  }

  /**
   * Emits the AND of the three stored field flags. Public so callers can re-emit the current
   * state; a field that was never validated contributes whatever isValid() on the field returns by
   * default.
   */
  public void validateForm() {
    boolean isValid = this.inputCardNumber.isValid() && this.inputExpiryDate.isValid() && this.inputCvv.isValid();
    this.validationSubject.onNext(isValid);
  }

  /**
   * Backed by a PublishSubject, so there is no initial value and a subscriber only sees results
   * emitted after it subscribes.
   */
  public Observable<Boolean> isValid() {
    return this.validationSubject;
  }

  /**
   * Also a PublishSubject; combine it with isValid if submission should wait for a valid form.
   */
  public Observable<Boolean> formSubmitted() {
    return this.filledInFormSubject;
  }

  /**
   * Changes only the look and the message; the stored valid flag and the validity stream are
   * untouched. The next end-of-editing validation of this field overwrites the look.
   */
  public void invalidateCardNumberField(String errorText) {
    this.inputCardNumber.setIcon(WidgetInputField.IconPreset.ERROR);
    this.inputCardNumber.setAppearance(WidgetInputField.AppearancePreset.INVALID);
    this.inputCardNumber.setInfo(errorText);
  }

  public void invalidateExpiryDateField(String errorText) {
    this.inputExpiryDate.setIcon(WidgetInputField.IconPreset.ERROR);
    this.inputExpiryDate.setAppearance(WidgetInputField.AppearancePreset.INVALID);
    this.inputExpiryDate.setInfo(errorText);
  }

  public void invalidateCvcField(String errorText) {
    this.inputCvv.setIcon(WidgetInputField.IconPreset.ERROR);
    this.inputCvv.setAppearance(WidgetInputField.AppearancePreset.INVALID);
    this.inputCvv.setInfo(errorText);
  }

  /**
   * Always sends all three current texts together, so the registration sees the whole form even
   * when only one field changed.
   */
  private void updateCard() {
    // skip while the views are not bound (they are null then)
    if(isUiBound()) {
      this.cardPaymentRegistration.updateCard(
          this.inputCardNumber.getInput(),
          this.inputExpiryDate.getInput(),
          this.inputCvv.getInput());
    }
  }
  // endregion

  // region Card number format watcher

  private static class FourDigitCardFormatWatcher implements TextWatcher {

    /**
     * Digits beyond 16 are dropped when the text is rebuilt, which keeps the formatted length
     * within 19.
     */
    private static final int TOTAL_DIGITS = 16;

    // every fifth character of the formatted number is a divider
    private static final int DIVIDER_MODULO = 5;

    /**
     * Used as a modulus on the digit index (a space after every fourth digit), whereas
     * DIVIDER_MODULO applies to positions in the formatted text.
     */
    private static final int DIVIDER_POSITION = DIVIDER_MODULO - 1;

    private static final char DIVIDER = ' ';

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Replacing the text re-enters afterTextChanged. The rebuilt string always passes
      // isInputCorrect, so the second pass changes nothing and the recursion ends. Example: typing
      // a fifth digit into "1234" gives "12345", which fails, and is rewritten as "1234 5".
      if (!this.isInputCorrect(s)) {
        s.replace(0, s.length(), this.buildCorrectString(this.getDigitArray(s)));
      }
    }

    private boolean isInputCorrect(Editable s) {
      // Indexes 4, 9 and 14 must hold a space, and every other index a digit. "1234 5678" passes,
      // while "12345" fails at index 4.
      boolean isCorrect = s.length() <= CARD_NUMBER_MAX_LENGTH;
      for (int i = 0; i < s.length(); i++) {
        isCorrect &= (i > 0) && (i + 1) % DIVIDER_MODULO == 0 ? DIVIDER == s.charAt(i) :
            Character.isDigit(s.charAt(i));
      }
      return isCorrect;
    }

    private String buildCorrectString(char[] digits) {
      StringBuilder formatted = new StringBuilder();


      for (int i = 0; i < digits.length; i++) {
        // The char value 0 marks an unused slot left by getDigitArray.
        if (digits[i] != 0) {
          formatted.append(digits[i]);
          // A space follows the digits at indexes 3, 7 and 11, but never index 15. Sixteen digits
          // therefore give four groups and 19 characters, and exactly four digits give "1234 "
          // with a trailing space.
          if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % DIVIDER_POSITION) == 0)) {
            formatted.append(DIVIDER);
          }
        }
      }

      return formatted.toString();
    }

    private char[] getDigitArray(final Editable s) {
      // The new array starts filled with char 0. Digits are copied in order from index 0 with no
      // gaps, and non-digits such as existing spaces are skipped.
      char[] digits = new char[TOTAL_DIGITS];
      int index = 0;
      for (int i = 0; i < s.length() && index < TOTAL_DIGITS; i++) {
        char current = s.charAt(i);
        if (Character.isDigit(current)) {
          digits[index] = current;
          index++;
        }
      }
      return digits;
    }
  }

  /**
   * Formats the card expiry date in the "MM/YY"  format.
   */
  private static class ExpiryDateFormatWatcher implements TextWatcher {

    private static final String DIVIDER = "/";

    private static final int DIVIDER_POSITION = 2;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      String input = s.toString();
      // Text of length 2 or less is left as typed, for example "1" or "1/".
      if (s.length() > DIVIDER_POSITION) {
        if (!input.contains(DIVIDER)) {
          // "123" becomes "12/3". The insert re-enters afterTextChanged, which then finds the
          // slash at index 2 and stops.
          s.insert(DIVIDER_POSITION, DIVIDER);
        }
        else {
          // Only the last slash is checked. "1/23" loses its slash and becomes "123", and the
          // re-entered call turns that into "12/3". "12/3/" loses its trailing slash and becomes
          // "12/3".
          int dividerPosition = input.lastIndexOf(DIVIDER);
          if (dividerPosition != DIVIDER_POSITION) {
            s.delete(dividerPosition, dividerPosition + 1);
          }
        }
      }
    }
  }

  // endregion

}
