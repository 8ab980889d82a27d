/*
 * Runs the first sign-up screen: it collects an email, a password, an optional promotion code and
 * a terms checkbox, validates each field as it is edited, and submits the registration. Each input
 * listener calls a validate method that marks its field valid or invalid and then calls
 * validateForm, which enables submit only when all three fields report valid and the box is
 * ticked. A non-empty promotion code is checked remotely after a typing pause, and the result can
 * supply the location used on submit. Submit looks up a payment gateway, registers, then opens an
 * email two-factor dialog whose success stores the user and navigates on.
 */
package app.fragment.registration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import app.R;
import app.api.ApiAdapter;
import app.controller.PaymentController;
import app.controller.RegistrationController;
import app.fragment.BasePanelFragment;
import app.fragment.WebFragment;
import app.global.CardPaymentRegistrationProvider;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.model.Person;
import app.model.UserAccount;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.util.Util;
import app.ux.widgets.WidgetInputField;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sysarel.businesscomponents.registration.PromotionDetailsView;
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthEmailDialog;
import com.sysarel.customcomponents.button.FleetButton;
import com.sysarel.customcomponents.common.Validator;
import com.sysarel.customcomponents.extension.ActivityKt;
import com.sysarel.customcomponents.notificationbanner.FleetBanner;
import com.sysarel.fleetapi.common.FleetError;
import com.sysarel.fleetapi.configuration.ApiConfiguration;
import com.sysarel.fleetapi.configuration.Credential;
import com.sysarel.fleetapi.model.Plan;
import com.sysarel.fleetapi.model.PromotionCode;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Gets analytics, trackingManager and the toolbar accessor from BasePanelFragment, and passes its
 * layout to the super constructor.
 */
public class RegistrationPersonalDataFragment extends BasePanelFragment {

    /**
     * Keys the backend uses in a field error map; highlightErrorFields matches them to the three
     * inputs, and an entry with any other key is ignored.
     */
    private static final String BACKEND_FIELD_EMAIL = "email";
    private static final String BACKEND_FIELD_PASSWORD = "password";
    private static final String BACKEND_FIELD_PROMOTION_CODE = "promotionCode";
    /**
     * Delay in milliseconds between the last promotion code edit and the remote check; each edit
     * cancels the pending Timer, so only a pause this long lets a check run.
     */
    private static final int PROMOTION_CODE_VALIDATION_DELAY = 1500;
    /**
     * X coordinate passed to smoothScrollTo, so only the vertical position changes.
     */
    private static final int SCROLL_TO_LEFT = 0;

    /**
     * Inclusive bounds used in validatePassword: 7 characters fail, 8 through 32 pass, 33 fail.
     */
    public static final int PASSWORD_MIN_LENGTH = 8;
    private static final int PASSWORD_MAX_LENGTH = 32;

    /**
     * View fields are bound by ButterKnife in onViewCreated and released in onDestroy, so they
     * must not be touched before binding.
     */
    @BindView(R.id.registration_scroll_view) protected ScrollView containerContent;
    @BindView(R.id.button_login) protected TextView buttonLogin;
    @BindView(R.id.button_submit) protected FleetButton buttonSubmit;
    @BindView(R.id.container_promotion_details) protected PromotionDetailsView containerPromotionDetails;
    @BindView(R.id.input_email) protected WidgetInputField inputEmail;
    @BindView(R.id.input_password) protected WidgetInputField inputPassword;
    @BindView(R.id.input_promotion_code) protected WidgetInputField inputPromotionCode;
    @BindView(R.id.checkbox_terms_and_conditions) protected CheckBox checkBoxTermsAndConditions;
    @BindView(R.id.checkbox_terms_and_conditions_text) protected TextView checkBoxTermsAndConditionsText;
    @BindView(R.id.registration_content_root) protected ConstraintLayout root;
    @BindView(R.id.loading_indicator) protected ProgressBar loadingIndicator;

    /**
     * Filled by the injection call in onCreate, which runs before any of these is used.
     */
    @Inject protected RegistrationController registrationController;
    @Inject protected PaymentController paymentController;
    @Inject protected LocationDataProvider locationDataProvider;
    @Inject protected UserDataProvider userDataProvider;
    @Inject protected TextProvider textProvider;
    @Inject protected ApiAdapter api;

    /**
     * Holds the submit request so onDestroy can dispose it; it is set to null there.
     */
    private CompositeDisposable subscriptions;
    /**
     * Kept on the fragment instance rather than the view, so the values outlive a view that is
     * destroyed and created again.
     */
    private FormData formData = new FormData();
    private Unbinder unbinder;
    /**
     * Non-null from the moment a submit request is subscribed until success, error or the
     * two-factor dialog is shown; while set, submit and the promotion check return early and
     * validateForm leaves the button alone.
     */
    private Disposable submitSubscription;
    /**
     * Code from the navigation arguments, or null when there are none; setupUi puts it into the
     * input. submit declares a local with the same name.
     */
    private String promotionCode;
    /**
     * Result of the last remote promotion check, stored even when null; getLocationId reads its
     * linked location only while the input is non-empty.
     */
    private PromotionCode promotionCodeResponse = null;
    /**
     * Pending delayed promotion check; a new Timer is created on each text change, and it is
     * cancelled on the next edit and in onDestroy.
     */
    private Timer timer;

    public RegistrationPersonalDataFragment() {
        super(R.layout.fragment_registration_personal_data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the lines below, which read the injected providers.
        ApplicationModule.getComponent().inject(this);
        analytics.trackScreen("Registration");
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.REGISTRATION_SIGN_UP);
        analytics.trackStartRegistration();
        trackingManager.trackStartRegistration();

        this.subscriptions = new CompositeDisposable();
        // Marks the user as mid-registration; showLoginPanel clears this flag when leaving for
        // login.
        userDataProvider.setInRegistrationProcess(true);
        if(getArguments() != null) {
            // When arguments are absent the field stays null and the input is later set to null.
            promotionCode = RegistrationPersonalDataFragmentArgs.fromBundle(getArguments()).getPromotionCode();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must precede setupUi and restoreData, which both touch the bound views.
        this.unbinder = ButterKnife.bind(this, view);
        if(containerPromotionDetails != null) {
            // Deferred with post so closeView runs on a later pass of the main thread rather than
            // during view creation.
            containerPromotionDetails.post(() -> containerPromotionDetails.closeView());
        }
        setupTopBar();
        setupUi();
        // Runs after setupUi so the restored values go through the listeners and validators set up
        // there; on a first creation nothing was saved and this returns at once, but after a save
        // it replaces the argument promotion code put in by setupUi.
        this.formData.restoreData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured on every pause so that, if this instance builds its view again, restoreData can
        // put the inputs back.
        this.formData.saveData();
        Util.hideKeyboard(requireActivity(), root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(subscriptions != null) {
            // Disposing the composite also disposes a submit request still in flight.
            subscriptions.dispose();
            subscriptions = null;
        }
        // Lets the registration controller drop its own pending requests, which the composite does
        // not hold.
        this.registrationController.disposeRequests();
        // A promotion code check still waiting to run would reach for the activity after detach.
        if (timer != null) {
            timer.cancel();
        }
        if (unbinder != null) {
            // Unbinding last, after the timer is cancelled, so no pending check runs against
            // released views.
            unbinder.unbind();
        }
    }

    /*
     * SETUP UI
     */

    private void setupUi() {
        // Starts inactive with no icon; the listener below switches to neutral while editing and
        // to invalid only after a failed check.
        inputEmail.setAppearance(WidgetInputField.AppearancePreset.INACTIVE);
        inputEmail.setInputType(WidgetInputField.InputTypePreset.EMAIL);
        inputEmail.setCaption(getResources().getString(R.string.registration_personal_data_label_email));
        inputEmail.setHint(getResources().getString(R.string.registration_personal_data_hint_email));
        inputEmail.setInfo(getString(R.string.registration_personal_data_info_email));
        inputEmail.setListener(new WidgetInputField.Listener() {

            @Override
            public void onBeginEditing(@NonNull WidgetInputField widget) {
                widget.setIcon(WidgetInputField.IconPreset.NONE);
                widget.setAppearance(WidgetInputField.AppearancePreset.NEUTRAL);
            }

            @Override
            public void onEndEditing(@NonNull WidgetInputField widget) {
                // When editing ends, the full verdict, icon and appearance, is shown.
                validateEmail(true);
            }

            @Override
            public void onEditText(@NonNull WidgetInputField widget) {
                // While typing, only the widget's validity and the submit button update, so the
                // error look appears only after editing ends.
                validateEmail(false);
            }

            @Override
            public void afterTextChanged(@NonNull WidgetInputField widget) {}

        });
        inputPassword.setAppearance(WidgetInputField.AppearancePreset.INACTIVE);
        inputPassword.setInputType(WidgetInputField.InputTypePreset.HIDDEN_PASSWORD);
        inputPassword.setCaption(getResources().getString(R.string.registration_personal_data_label_password));
        inputPassword.setHint(getResources().getString(R.string.registration_personal_data_hint_password));
        inputPassword.setInfo(getString(R.string.registration_personal_data_info_password));
        inputPassword.setListener(new WidgetInputField.Listener() {

            @Override
            public void onBeginEditing(@NonNull WidgetInputField widget) {
                widget.setAppearance(WidgetInputField.AppearancePreset.NEUTRAL);
                // The reveal or hide icon appears only when there is text to show or hide, and
                // matches the current input type.
                if (TextUtils.isEmpty(widget.getInput())) {
                    widget.setIcon(WidgetInputField.IconPreset.NONE);
                } else {
                    if (widget.getInputType() == WidgetInputField.InputTypePreset.HIDDEN_PASSWORD) {
                        widget.setIcon(WidgetInputField.IconPreset.REVEAL, getPasswordRevealListener());
                    } else {
                        widget.setIcon(WidgetInputField.IconPreset.HIDE, getPasswordHideListener());
                    }
                }
            }

            @Override
            public void onEndEditing(@NonNull WidgetInputField widget) {
                validatePassword(true);
            }

            @Override
            public void onEditText(@NonNull WidgetInputField widget) {
                validatePassword(false);
            }

            @Override
            public void afterTextChanged(@NonNull WidgetInputField widget) {}

        });

        // Prefills the code from the navigation arguments before the listeners are attached.
        this.inputPromotionCode.setInput(promotionCode);
        this.inputPromotionCode.setAppearance(WidgetInputField.AppearancePreset.INACTIVE);
        this.inputPromotionCode.setInputType(WidgetInputField.InputTypePreset.TEXT);
        this.inputPromotionCode.setOptional(true);
        this.inputPromotionCode.setCaption(getString(R.string.registration_personal_data_label_promotion_code));
        this.inputPromotionCode.setHint(getResources().getString(R.string.registration_personal_data_hint_promotion_code));
        this.inputPromotionCode.setInfo(getString(R.string.registration_personal_data_info_promotion_code));
        this.inputPromotionCode.setAction(WidgetInputField.KeyboardActionPreset.ACTION_DONE);
        // The keyboard Done action submits only if the button is enabled, and returns true to
        // consume the action even when nothing is submitted.
        this.inputPromotionCode.setActionListener((v, action, event) -> {
            if (action == WidgetInputField.KeyboardActionPreset.ACTION_DONE.value) {
                if (buttonSubmit.isEnabled()) {
                    buttonSubmit.performClick();
                }
                return true;
            }

            return false;
        });
        this.inputPromotionCode.setListener(new WidgetInputField.Listener() {

            @Override
            public void onBeginEditing(@NonNull WidgetInputField widget) {
                widget.setInfo(getString(R.string.registration_personal_data_info_promotion_code));
                widget.setIcon(WidgetInputField.IconPreset.NONE);
                widget.setAppearance(WidgetInputField.AppearancePreset.NEUTRAL);
            }

            @Override
            public void onEndEditing(@NonNull WidgetInputField widget) {
                validatePromotionCode(true);
            }

            @Override
            public void onEditText(@NonNull WidgetInputField widget) {
                // With a non-empty code this marks the field invalid at once, so submit stays
                // disabled until the remote check succeeds.
                validatePromotionCode(false);

                // Cancels the previously scheduled check so that an edit within the delay window
                // starts the wait over.
                if (timer != null) {
                    timer.cancel();
                }
                // Clearing the code also unticks the terms box, so the user has to accept again.
                if (TextUtils.isEmpty(widget.getInput())) {
                    checkBoxTermsAndConditions.setChecked(false);
                }
            }

            @Override
            public void afterTextChanged(@NonNull WidgetInputField widget) {
                // Schedules a fresh one-shot check after the delay; with edits closer than 1500 ms
                // apart, only the timer created last is still pending when its delay ends.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the check is handed to the
                        // UI thread, where the views may be touched.
                        requireActivity().runOnUiThread(() -> validatePromotionCode(true));
                    }
                }, PROMOTION_CODE_VALIDATION_DELAY);
            }

        });
        // A code from the arguments is checked at once instead of waiting for the delay.
        if(!TextUtils.isEmpty(promotionCode)) {
            validatePromotionCode(true);
        }
        checkBoxTermsAndConditionsText.setText(textProvider.get(R.string.registration_personal_data_label_accept_terms_and_privacy).toSpannableString());
        checkBoxTermsAndConditionsText.setOnClickListener(v -> showTermsAndConditionsWebPage());
        // Every tick or untick re-runs validateForm, since the box is one of the four conditions
        // for enabling submit.
        checkBoxTermsAndConditions.setOnCheckedChangeListener((buttonView, isChecked) -> validateForm());

        // Disabled until validateForm finds all four conditions met.
        buttonSubmit.setEnabled(false);
        buttonSubmit.setOnClickListener(v -> submit());
        buttonLogin.setOnClickListener(v -> showLoginPanel());
        // Tapping the background clears focus from the three inputs and hides the keyboard.
        root.setOnClickListener(v -> {
            inputEmail.clearFocus();
            inputPassword.clearFocus();
            inputPromotionCode.clearFocus();
            Util.hideKeyboard(requireActivity(), root);
        });
    }

    /*
     * SETUP TOP BAR
     */

    private void setupTopBar() {
        final TopBarView topbar = getToolbarAccessor().getTopbar(TopBarView.TopbarAccessor.Place.MAIN);

        // With no top bar in the main place, the bar is left as it is.
        if(topbar != null) {
            topbar.setBarStyle(TopBarView.BarStyle.PLAIN);
            topbar.setButtonLeft(TopBarView.ButtonType.CLOSE);
            topbar.setButtonRight(TopBarView.ButtonType.NONE);
            topbar.setLogoEnabled(false);
        }
    }

    /*
     * SUBMIT
     */

    private void submit() {
        // In case an API request has already been triggered.
        if (submitSubscription != null) {
            return;
        }
        // The button shows loading until an error, or until registration succeeds and the dialog
        // opens.
        buttonSubmit.setLoading(true);
        String email = inputEmail.getInput();
        String password = inputPassword.getInput();
        String promotionCode = inputPromotionCode.getInput();

        // Basic credentials for API version 3 are set globally before the request; cancelling the
        // two-factor dialog clears them.
        ApiConfiguration.INSTANCE.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3,
                Credential.AuthenticationType.BASIC,
                Util.encryptCredentials(email,password,requireActivity())
                );

        // A null location means neither a linked nor a default location exists; then no request is
        // sent and an error banner is shown.
        Integer locationId = getLocationId();
        if(locationId != null) {
            // The gateway lookup never emits an error (see getConfiguredPaymentGateway), so
            // registration is always attempted after it.
            submitSubscription = getConfiguredPaymentGateway()
                    .subscribe(res -> registrationController.submitRegistration(
                            email,
                            password,
                            promotionCode,
                            locationId,
                            response -> {
                                buttonSubmit.setLoading(false);
                                // Registration success does not log the user in yet; the
                                // two-factor dialog for the entered email does that.
                                TwoFactorAuthEmailDialog dialog = new TwoFactorAuthEmailDialog(email);
                                dialog.setCancelCallback(() -> {
                                    ApiConfiguration.INSTANCE.clearAuthentication();
                                    return null;
                                });
                                dialog.show(getParentFragmentManager(), userAuth -> {
                                    // The user object is serialized to JSON and read back twice,
                                    // once as UserAccount and once as Person, so fields with
                                    // matching names are copied into each.
                                    UserAccount userAccount = new Gson().fromJson(new Gson().toJson(userAuth.getUser()), UserAccount.class);
                                    userAccount.setPerson(new Gson().fromJson(new Gson().toJson(userAuth.getUser()), Person.class));
                                    // The version 4 token from the two-factor result is stored on
                                    // the account.
                                    userAccount.setAccessTokenV4(userAuth.getAuth().getToken());

                                    onRegistrationStepSuccessful(userAccount);
                                    return Unit.INSTANCE;
                                }, error -> {
                                    // After a dialog error the button stays disabled until a field
                                    // change re-runs validateForm.
                                    buttonSubmit.setEnabled(false);
                                    showErrorMessage(error);
                                    return Unit.INSTANCE;
                                });

                                // Clears the in-flight flag as soon as the dialog is shown, so
                                // validation and promotion checks work again while the dialog is
                                // open.
                                if(submitSubscription != null) {
                                    submitSubscription.dispose();
                                    submitSubscription = null;
                                }
                                return Unit.INSTANCE;
                            },
                            error -> {
                                // showErrorMessage also disposes and clears submitSubscription and
                                // stops the loading state.
                                showErrorMessage(error);
                                return Unit.INSTANCE;
                            }));
            Util.hideKeyboard(requireActivity(), root);
            // Added to the composite so onDestroy can dispose it if the fragment goes away
            // mid-request.
            subscriptions.add(submitSubscription);
        } else {
            ActivityKt.showNotificationBanner(requireActivity(), root, getString(R.string.alert_error_title), getString(R.string.default_error_message), FleetBanner.BannerType.Error.INSTANCE);
            Util.hideKeyboard(requireActivity(), root);
            // submitSubscription is still null here, so the next field change can re-enable the
            // button through validateForm.
            buttonSubmit.setEnabled(false);
        }

    }

    /**
     * Prefers the location linked to the last checked promotion code, but only while the code
     * input is non-empty, then falls back to the default location, else null. Example: after a
     * code with linked location 7 is checked and then erased, the default location's id is
     * returned instead of 7.
     */
    private Integer getLocationId() {
        Integer locationId = null;
        if (!inputPromotionCode.getInput().isEmpty() && promotionCodeResponse != null && promotionCodeResponse.getLinkedLocation() != null) {
            locationId = promotionCodeResponse.getLinkedLocation().getLocationId();
        }
        if (locationId == null && locationDataProvider.getDefaultLocation() != null) {
            locationId = locationDataProvider.getDefaultLocation().getLocationId();
        }
        return locationId;
    }

    private void requestPromotionCodeValidation() {
        // No promotion check starts while a submit is in flight.
        if (submitSubscription != null) {
            return;
        }
        // The indicator stays visible until the success or failure callback hides it.
        enableLoading(true);
        String promotion = inputPromotionCode.getInput();
        // The promotion view performs the request and reports through exactly one of the two
        // callbacks given here.
        containerPromotionDetails.processPromotionCode(promotion,
                promotionCode -> {
                    onPromotionCodeValidationSuccessful(promotionCode);
                    return Unit.INSTANCE;
                },
                error -> {
                    onPromotionCodeValidationFailed(error);
                    return Unit.INSTANCE;
                });
    }

    /**
     * On success the gateway response is stored with CardPaymentRegistrationProvider; on error the
     * chain still emits true and stores nothing, so the caller cannot tell the two apart.
     */
    private Observable<Boolean> getConfiguredPaymentGateway() {
        return paymentController.getPaymentGateway("Stripe")
                .map(res -> {
                    CardPaymentRegistrationProvider.setCardPaymentRegistration(res);
                    return true;
                })
                .onErrorReturn(t -> true);
    }

    /*
     * VALIDATION
     */

    private void validateEmail(boolean updateUi) {
        String email = inputEmail.getInput();

        if (TextUtils.isEmpty(email)) {
            // An empty field shows no icon, and its appearance follows focus: neutral while
            // focused, inactive otherwise.
            inputEmail.setIcon(WidgetInputField.IconPreset.NONE);
            inputEmail.setAppearance(inputEmail.hasFocus() ? WidgetInputField.AppearancePreset.NEUTRAL : WidgetInputField.AppearancePreset.INACTIVE);
            validateForm();

            return;
        }

        // Validity is stored on the widget itself, where validateForm reads it.
        boolean valid = Validator.INSTANCE.isEmailValid(email);
        inputEmail.setValid(valid);

        // updateUi is true only on end of editing and on restore; while typing, only validity
        // changes.
        if (updateUi) {
            if (valid) {
                inputEmail.setIcon(WidgetInputField.IconPreset.NONE);
                inputEmail.setAppearance(inputEmail.hasFocus() ? WidgetInputField.AppearancePreset.NEUTRAL : WidgetInputField.AppearancePreset.INACTIVE);
            } else {
                inputEmail.setIcon(WidgetInputField.IconPreset.ERROR);
                inputEmail.setAppearance(WidgetInputField.AppearancePreset.INVALID);
            }
        }

        validateForm();
    }

    private void validatePassword(boolean updateUi) {
        String password = inputPassword.getInput();

        if (TextUtils.isEmpty(password)) {
            inputPassword.setIcon(WidgetInputField.IconPreset.NONE);
            inputPassword.setAppearance(inputPassword.hasFocus() ? WidgetInputField.AppearancePreset.NEUTRAL : WidgetInputField.AppearancePreset.INACTIVE);
            validateForm();

            return;
        }

        // The reveal or hide icon is set whether or not updateUi is true, so it tracks the input
        // type while typing.
        if (inputPassword.getInputType() == WidgetInputField.InputTypePreset.HIDDEN_PASSWORD) {
            inputPassword.setIcon(WidgetInputField.IconPreset.REVEAL, getPasswordRevealListener());
        } else {
            inputPassword.setIcon(WidgetInputField.IconPreset.HIDE, getPasswordHideListener());
        }

        String errorMessage = null;
        boolean valid = true;
        // Only the length is checked: "abcdefgh" (8) passes, "abcdefg" (7) fails.
        if (password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            valid = false;
            errorMessage = getString(R.string.registration_personal_data_error_password_length);
        }

        // Validity is written before the UI branch so validateForm sees it even when updateUi is
        // false.
        inputPassword.setValid(valid);

        if (updateUi) {
            if (valid) {
                if (inputPassword.getInputType() == WidgetInputField.InputTypePreset.HIDDEN_PASSWORD) {
                    inputPassword.setIcon(WidgetInputField.IconPreset.REVEAL, getPasswordRevealListener());
                } else {
                    inputPassword.setIcon(WidgetInputField.IconPreset.HIDE, getPasswordHideListener());
                }

                inputPassword.setAppearance(inputPassword.hasFocus() ? WidgetInputField.AppearancePreset.NEUTRAL : WidgetInputField.AppearancePreset.INACTIVE);
            } else {
                inputPassword.setIcon(WidgetInputField.IconPreset.ERROR);
                inputPassword.setAppearance(WidgetInputField.AppearancePreset.INVALID);
                inputPassword.setInfo(errorMessage);
            }
        }

        validateForm();
    }

    private void validatePromotionCode(boolean updateUi) {
        // A non-empty code with no submit in flight is marked invalid until a remote check says
        // otherwise, and with updateUi the check is started.
        if (!TextUtils.isEmpty(this.inputPromotionCode.getInput()) && submitSubscription == null) {
            inputPromotionCode.setValid(false);
            validateForm();
            if (updateUi) {
                requestPromotionCodeValidation();
            }
            return;
        }

        // From here the code is empty or a submit is in flight; the details view is closed only in
        // the first case.
        if (submitSubscription == null) {
            containerPromotionDetails.closeView();
        }

        if (TextUtils.isEmpty(this.inputPromotionCode.getInput())) {
            inputPromotionCode.setIcon(WidgetInputField.IconPreset.NONE);
        } else {
            // While a submit is in flight a non-empty code keeps the valid icon.
            if (submitSubscription != null) {
                inputPromotionCode.setIcon(WidgetInputField.IconPreset.VALID);
            }
        }
        // Appearance follows focus here as in the other fields, and the info text returns to the
        // default hint.
        inputPromotionCode.setAppearance(inputPromotionCode.hasFocus() ? WidgetInputField.AppearancePreset.NEUTRAL : WidgetInputField.AppearancePreset.INACTIVE);

        inputPromotionCode.setInfo(getString(R.string.registration_personal_data_info_promotion_code));

        validateForm();
    }

    private void validateForm() {
        // Frozen while a submit is in flight, so edits cannot re-enable the loading button.
        if (submitSubscription == null) {
            boolean isFormValid =
                    this.inputEmail.isValid()
                            && this.inputPassword.isValid()
                            && this.inputPromotionCode.isValid()
                            && this.checkBoxTermsAndConditions.isChecked();

            buttonSubmit.setEnabled(isFormValid);
        }
    }

    /*
     * UI HANDLERS
     */

    private View.OnClickListener getPasswordHideListener() {
        // Each toggle installs the opposite one, so the icon alternates between reveal and hide on
        // every tap.
        return v -> {
            inputPassword.setIcon(WidgetInputField.IconPreset.REVEAL, getPasswordRevealListener());
            inputPassword.setInputType(WidgetInputField.InputTypePreset.HIDDEN_PASSWORD);
        };
    }

    private View.OnClickListener getPasswordRevealListener() {
        return v -> {
            inputPassword.setIcon(WidgetInputField.IconPreset.HIDE, getPasswordHideListener());
            inputPassword.setInputType(WidgetInputField.InputTypePreset.VISIBLE_PASSWORD);
        };
    }

    /*
     * REGISTER STEPS
     */

    private void onRegistrationStepSuccessful(UserAccount userAccount) {
        // Posts the login event, sets the current user, records the end of registration, clears
        // the in-flight flag, and then navigates.
        new UserDataProvider.UserLogInEvent(userAccount).post();
        userDataProvider.setCurrentUser(userAccount);
        analytics.trackEndRegistration();
        trackingManager.trackEndRegistration();
        if (submitSubscription != null) {
            submitSubscription.dispose();
            submitSubscription = null;
        }
        // A gateway stored by getConfiguredPaymentGateway sends the user to card entry; otherwise
        // registration ends on the success screen.
        if (CardPaymentRegistrationProvider.getCardPaymentRegistration() != null) {
            showCardRegistrationPanel();
        } else {
            showRegistrationSuccessfulPanel();
        }
    }

    private void onPromotionCodeValidationRequestFinished() {
        enableLoading(false);
        validateForm();
    }

    private void onPromotionCodeValidationSuccessful(PromotionCode promotionCode) {
        // Stored before the null check, so a null result also clears the linked location for
        // getLocationId.
        promotionCodeResponse = promotionCode;
        if (promotionCode != null) {
            boolean valid = promotionCode.getValid();
            inputPromotionCode.setValid(valid);
            // The terms box is unticked after every result, so each newly checked code must be
            // accepted again.
            checkBoxTermsAndConditions.setChecked(false);
            if (valid) {

                List<Plan> plans = promotionCode.getPlans();
                // Only the first plan is used, and its description becomes the field's info text;
                // a code marked valid but with no plan is still shown as invalid below.
                Plan plan = plans.size() > 0 ? plans.get(0) : null;
                String description = plan != null ? plan.getPlanDescription() : null;

                inputPromotionCode.setIcon(WidgetInputField.IconPreset.VALID);
                inputPromotionCode.setAppearance(inputPromotionCode.hasFocus() ? WidgetInputField.AppearancePreset.NEUTRAL : WidgetInputField.AppearancePreset.INACTIVE);
                inputPromotionCode.setInfo(description);
                if (plan == null) {
                    containerPromotionDetails.closeView();
                    inputPromoCodeError(getString(R.string.registration_personal_data_error_promotion_code_invalid));
                } else {
                    // Posted so the scroll runs after the details view has laid out; it scrolls to
                    // the bottom edge of the password input.
                    containerPromotionDetails.post(() -> containerContent.smoothScrollTo(SCROLL_TO_LEFT, inputPassword.getBottom()));
                }
            } else {
                containerPromotionDetails.closeView();
                inputPromoCodeError(getString(R.string.registration_personal_data_error_promotion_code_invalid));
            }
        }

        // Hides the indicator and re-evaluates the form for every result, including null.
        onPromotionCodeValidationRequestFinished();
    }

    private void inputPromoCodeError(String errorMessage) {
        // Marks the field invalid, so submit stays disabled until the code is changed or cleared.
        inputPromotionCode.setValid(false);
        inputPromotionCode.setIcon(WidgetInputField.IconPreset.ERROR);
        inputPromotionCode.setAppearance(WidgetInputField.AppearancePreset.INVALID);
        inputPromotionCode.setInfo(errorMessage);
    }

    private void onPromotionCodeValidationFailed(FleetError error) {
        // A failed check also unticks the terms box, and the message from the error is shown in
        // the field.
        checkBoxTermsAndConditions.setChecked(false);
        String errorMessage = error.getMessage();
        Timber.e(errorMessage);
        inputPromoCodeError(errorMessage);
        enableLoading(false);
        onPromotionCodeValidationRequestFinished();
    }

    private void enableLoading(boolean enable) {
        loadingIndicator.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /*
     * SHOW PANELS
     */

    private void showLoginPanel() {
        // Clears the registration flag set in onCreate before leaving for login.
        userDataProvider.setInRegistrationProcess(false);
        NavHostFragment.findNavController(this).navigate(R.id.action_registrationPersonalDataFragment_to_loginFragment);
    }

    private void showCardRegistrationPanel() {
        NavHostFragment.findNavController(this).navigate(R.id.action_registrationPersonalDataFragment_to_registrationCardDataFragment);
    }

    private void showRegistrationSuccessfulPanel() {
        NavHostFragment.findNavController(this).navigate(R.id.action_registrationPersonalDataFragment_to_registrationSuccessfulFragment);
    }

    /**
     * Opens the terms page, passing the Location for the current location id when there is one and
     * null otherwise.
     */
    private void showTermsAndConditionsWebPage() {
        NavHostFragment
                .findNavController(this)
                .navigate(
                        RegistrationPersonalDataFragmentDirections.Companion.actionRegistrationPersonalDataFragmentToWebFragment(
                                null,
                                WebFragment.Destination.REGISTRATION_TERMS_OF_SERVICE,
                                null,
                                (getLocationId() == null) ? null :locationDataProvider.getLocationOfId(getLocationId())
                                ,
                                null
                        )
                );
    }

    /*
     * BACKEND ERROR HANDLING
     */

    private void showErrorMessage(final FleetError error) {
        // Backend field errors are shown on the matching inputs; without them a generic toast
        // appears.
        if (error.getFieldError() != null) {
            highlightErrorFields(error.getFieldError());
        } else {
            Toast.makeText(requireContext(), getString(R.string.registration_error_submit_request), Toast.LENGTH_LONG).show();
        }

        // Clears the in-flight flag and disables the button; the next field change re-enables it
        // through validateForm once the form is valid.
        if (submitSubscription != null) {
            submitSubscription.dispose();
            submitSubscription = null;
        }
        buttonSubmit.setLoading(false);
        buttonSubmit.setEnabled(false);
    }

    private void highlightErrorFields(@NonNull Map<String, String> fieldErrorMap) {
        // Every entry is visited; those with an unknown key or a null message leave the inputs
        // unchanged.
        Iterator<Entry<String, String>> fieldErrorIterator = fieldErrorMap.entrySet().iterator();

        while (fieldErrorIterator.hasNext()) {
            Entry<String, String> fieldErrorPair = fieldErrorIterator.next();
            WidgetInputField field = null;

            switch (fieldErrorPair.getKey()) {
                case BACKEND_FIELD_EMAIL:
                    field = inputEmail;
                    break;

                case BACKEND_FIELD_PASSWORD:
                    field = inputPassword;
                    break;

                case BACKEND_FIELD_PROMOTION_CODE:
                    field = inputPromotionCode;
                    break;
            }
            String error = fieldErrorPair.getValue();
            if (field != null && error != null) {
                field.setInfo(error);
                field.setIcon(WidgetInputField.IconPreset.ERROR);
                field.setAppearance(WidgetInputField.AppearancePreset.INVALID);
            }
        }
    }

    /*
     * INNER CLASS
     */

    private class FormData {

        /**
         * Stays false until the first pause, so restoreData on a first view creation does nothing.
         */
        private boolean dataSaved;
        private String email;
        private String password;
        private String promotionCode;
        private boolean termsAndConditionsAccepted;

        /**
         * Reads the bound views, so it must run while they are still bound, as onPause does.
         */
        private void saveData() {
            this.email = inputEmail.getInput();
            this.password = inputPassword.getInput();
            this.promotionCode = inputPromotionCode.getInput();
            this.termsAndConditionsAccepted = checkBoxTermsAndConditions.isChecked();
            this.dataSaved = true;
        }

        private void restoreData() {
            if (!this.dataSaved) {
                return;
            }

            inputEmail.setInput(this.email);
            inputPassword.setInput(this.password);
            inputPromotionCode.setInput(this.promotionCode);
            checkBoxTermsAndConditions.setChecked(this.termsAndConditionsAccepted);

            // Additional validation step is required.
            validateEmail(true);
            // Validation runs after all values are set, so validateForm sees the restored checkbox
            // and every field together.
            validatePassword(true);
            validatePromotionCode(true);
        }

    }

}
