/*
 * Registration step where the user adds a payment method. There is a card form, plus PayPal and
 * Google Pay buttons that appear only when their local config flags are on. onCreate injects
 * dependencies and creates the disposable container. onViewCreated binds views and connects the
 * form and payment-button streams, and every outcome ends in showRegistrationSuccessfulPanel or
 * onPaymentMethodStepFailed. submitSubscription is the shared marker for a card submission in
 * flight: submit refuses to start a second one, validateForm leaves the button alone, and the
 * success and failure paths dispose and clear it. Pressing back opens a skip dialog instead of
 * leaving at once.
 */
package app.fragment.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.R;
import app.api.ApiAdapter;
import app.api.CardPaymentRegistration;
import app.controller.ServiceNotificationHandler;
import app.fragment.BasePanelFragment;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.util.Util;
import app.view.WidgetInputCardData;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.businesscomponents.payment.PaymentButton;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;
import com.sysarel.customcomponents.button.FleetFloatingButton;
import com.sysarel.customcomponents.button.paypal.PayPalButton;
import com.sysarel.customcomponents.extension.ActivityKt;
import com.sysarel.customcomponents.extension.ViewKt;
import com.sysarel.customcomponents.infodialog.InfoDialog;
import com.sysarel.customcomponents.loadingview.FleetLoadingView;
import com.sysarel.customcomponents.notificationbanner.FleetBanner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RegistrationCardDataFragment extends BasePanelFragment {

    /**
     * Also used as the anchor for the PayPal error banner and as the tap target that dismisses the
     * keyboard.
     */
    @BindView(R.id.registration_card_content_root)
    protected ConstraintLayout root;

    @BindView(R.id.widget_card_registration)
    protected WidgetInputCardData widgetCardPaymentRegistration;

   @BindView(R.id.button_submit)
   protected FleetFloatingButton buttonSubmit;

    @BindView(R.id.googlePayPaymentButton)
    protected PaymentButton googlePayPaymentButton;

    @BindView(R.id.payPalPaymentButton)
    protected PayPalButton payPalPaymentButton;

    @BindView(R.id.rightSeparator)
    protected View rightSeparator;

    @BindView(R.id.leftSeparator)
    protected View leftSeparator;

    @BindView(R.id.separatorText)
    protected TextView separatorText;

    @BindView(R.id.loading_view)
    protected FleetLoadingView loadingView;

    @BindView(R.id.registration_card_button_back)
    protected ImageView buttonBack;

    @Inject
    protected ApiAdapter api;

    @Inject
    protected UserDataProvider userDataProvider;

    @Inject
    protected ServiceNotificationHandler serviceNotificationHandler;

    /**
     * Stays null until onViewCreated binds the views.
     */
    private Unbinder unbinder;
    /**
     * Holds every stream subscribed in onViewCreated and submit. It is created in onCreate and
     * disposed only in onDestroy, so these subscriptions outlive a destroyed view until the
     * fragment itself is destroyed.
     */
    private CompositeDisposable subscriptions;
    /**
     * Non-null while a card submission started by submit has not yet finished or been disposed.
     */
    @Nullable
    private Disposable submitSubscription;

    @Inject
    protected PayPalHandler payPalHandler;

    @Inject
    protected EventBus bus;

    public RegistrationCardDataFragment() {
        super(R.layout.fragment_registration_card_data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the next two lines, because analytics and trackingManager are
        // injected fields.
        ApplicationModule.getComponent().inject(this);
        analytics.trackScreen("Registration - Payment");
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.REGISTRATION_PAYMENT_METHOD);

        subscriptions = new CompositeDisposable();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerOnBackPressedCallback();
        // Must come before any access to the bound view fields below.
        unbinder = ButterKnife.bind(this, view);

        registerOnBackPressedCallback();

        // The main top bar is hidden for this screen; a null result from the accessor is simply
        // skipped.
        TopBarView topbar = toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
        if (topbar != null) {
            topbar.hide();
        }

        // PayPal flow: show progress, then addPayPalPaymentMethod takes two Kotlin callbacks,
        // which is why each returns Unit.INSTANCE. Both callbacks hide progress. Success navigates
        // on, and failure shows an error banner inside root.
        if (localConfig.isShortNativeRegistrationPayPalPaymentEnabled()) {
            ViewKt.show(payPalPaymentButton);
            payPalPaymentButton.setOnClickListener(button -> {
                loadingView.showProgress();
                payPalHandler.addPayPalPaymentMethod(
                        () -> {
                            loadingView.hideProgress();
                            showRegistrationSuccessfulPanel();
                            return Unit.INSTANCE;
                        }, e -> {
                            loadingView.hideProgress();
                            ActivityKt.showNotificationBanner(
                                    requireActivity(),
                                    root,
                                    getString(R.string.registration_card_data_banner_pay_pal_payment_fail_title),
                                    getString(R.string.registration_card_data_banner_pay_pal_payment_fail_message),
                                    FleetBanner.BannerType.Error.INSTANCE);
                            return Unit.INSTANCE;
                        });
            });
        }
        if (localConfig.isShortNativeRegistrationGooglePayEnabled()) {
            ViewKt.show(googlePayPaymentButton);
            googlePayPaymentButton.init();
            // The Google Pay method's visibility drives the "or" separator, so the separator shows
            // only when Google Pay can actually appear.
            subscriptions.add(googlePayPaymentButton.getPaymentType()
                    .getPaymentMethod().getVisibilitySubject()
                    .subscribe(this::showSeparatorIfVisible, Timber::e));
            // A true value follows the same success path as a card; false follows the failure path
            // with no field error, which ends in a toast.
            subscriptions.add(googlePayPaymentButton.getSendPaymentDataSubject()
                    .subscribe(it -> {
                                if (it) {
                                    onPaymentMethodStepSuccessful();
                                } else {
                                    onPaymentMethodStepFailed(false,getString(R.string.registration_card_data_google_pay_error));
                                }
                            }
                            , Timber::e));
        } else {
            ViewKt.hide(googlePayPaymentButton);
        }

        // Every validity change of the card widget goes through validateForm, which enables or
        // disables the submit button.
        subscriptions.add(widgetCardPaymentRegistration.isValid()
                .subscribe(this::validateForm, Timber::e));

        subscriptions.add(widgetCardPaymentRegistration.formSubmitted()
                .subscribe(isSubmitted -> {
                    // Keyboard submission of the form clicks the button only when it is enabled,
                    // so it passes the same guard as a tap.
                    if (buttonSubmit.isEnabled()) {
                        buttonSubmit.performClick();
                    }
                }, Timber::e));

        // Disabled until the widget's first valid emission, so an empty form cannot be submitted.
        buttonSubmit.setEnabled(false);
        buttonSubmit.setOnClickListener(button -> submit());

        // Tapping the background clears the card widget's focus and closes the keyboard.
        root.setOnClickListener(view1 -> {
            widgetCardPaymentRegistration.clearFocus();
            Util.hideKeyboard(requireActivity(), root);
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        Util.hideKeyboard(requireActivity(), root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After dispose, the container also disposes anything added to it later; clear then
        // empties it.
        subscriptions.dispose();
        subscriptions.clear();

        // The pending submission is already in subscriptions. Nulling the field here just leaves
        // the marker consistent.
        if (submitSubscription != null) {
            submitSubscription.dispose();
            submitSubscription = null;
        }

        // Unbinding happens in onDestroy, not onDestroyView, so the view fields stay set between
        // the two. unbinder is null if the fragment is destroyed without a view ever being created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * The callback is tied to the view lifecycle owner, so it is removed with the view. It is
     * created enabled, so back shows showAlert instead of the default pop.
     */
    private void registerOnBackPressedCallback() {
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        showAlert();
                    }
                }
        );
    }

    /**
     * The two separator lines and their text are shown or hidden together from one flag.
     */
    private void showSeparatorIfVisible(boolean showSeparator) {
        ViewKt.showIf(rightSeparator, view -> showSeparator);
        ViewKt.showIf(leftSeparator, view -> showSeparator);
        ViewKt.showIf(separatorText, view -> showSeparator);

    }

    private void submit() {
        // A second tap or keyboard submit while a request is pending is ignored. For example, a
        // double tap starts only one request.
        if (submitSubscription != null) {
            return;
        }
        loadingView.showProgress();
        // The same Disposable is stored as the in-flight marker and added to subscriptions, so
        // onDestroy cancels it.
        Disposable subscription = submitSubscription =
                widgetCardPaymentRegistration.submit()
                        .subscribe(cardPaymentRegistrationResponse -> {
                            // A response that is not successful carries the retry flag, the
                            // message and which card field was rejected, and all three go to
                            // onPaymentMethodStepFailed.
                            if (cardPaymentRegistrationResponse.isSuccessful()) {
                                onPaymentMethodStepSuccessful();
                            } else {
                                onPaymentMethodStepFailed(cardPaymentRegistrationResponse.allowSamePaymentMethodRetry(),
                                        cardPaymentRegistrationResponse.getMessage(),
                                        cardPaymentRegistrationResponse.getInvalidField());
                            }
                        }, throwable -> {
                            // A stream error only logs, clears the marker and hides progress. The
                            // button's enabled state is left as it was, so a new tap can start
                            // another submit.
                            Timber.e(throwable);
                            submitSubscription = null;
                            loadingView.hideProgress();
                        });

        subscriptions.add(subscription);
        Util.hideKeyboard(requireActivity(), root);
    }

    private void validateForm(boolean isValid) {
        // Validity changes are ignored while a submission is pending, so typing cannot re-enable
        // the button mid-request.
        if (submitSubscription == null) {
            buttonSubmit.setEnabled(isValid);
        }
    }

    /**
     * Clears the pending marker before navigating. The Google Pay path also comes here with no
     * marker set.
     */
    private void onPaymentMethodStepSuccessful() {
        if (submitSubscription != null) {
            submitSubscription.dispose();
            submitSubscription = null;
        }
        showRegistrationSuccessfulPanel();
    }

    /**
     * Used by the Google Pay path, which has no card field to mark. The error therefore lands in
     * the toast branch. For example, a false Google Pay result gives retry off, so the button is
     * disabled and the Google Pay error text is shown.
     */
    private void onPaymentMethodStepFailed(boolean allowSamePaymentMethodRetry, String message) {
        onPaymentMethodStepFailed(
                allowSamePaymentMethodRetry,
                message,
                CardPaymentRegistration.PaymentCardErrorField.PAYMENT_CARD_NO_ERROR);
    }

    private void onPaymentMethodStepFailed(boolean allowSamePaymentMethodRetry, String message, CardPaymentRegistration.PaymentCardErrorField invalidField) {
        loadingView.hideProgress();
        if (submitSubscription != null) {
            submitSubscription.dispose();
            submitSubscription = null;
        }
        // The default is whatever the response allows. The field-error cases below override this
        // to disabled whatever the retry flag says.
        buttonSubmit.setEnabled(allowSamePaymentMethodRetry);
        switch (invalidField) {
            // For number, expiry or CVC errors, the message is shown on that field and the button
            // is forced off. It stays off until a new isValid emission reaches validateForm.
            case PAYMENT_CARD_NUMBER_ERROR: {
                widgetCardPaymentRegistration.invalidateCardNumberField(message);
                buttonSubmit.setEnabled(false);
                break;
            }
            case PAYMENT_CARD_EXPIRY_DATE_ERROR: {
                widgetCardPaymentRegistration.invalidateExpiryDateField(message);
                buttonSubmit.setEnabled(false);
                break;
            }
            case PAYMENT_CARD_CVC_ERROR: {
                widgetCardPaymentRegistration.invalidateCvcField(message);
                buttonSubmit.setEnabled(false);
                break;
            }
            // With no field error, the button keeps the retry setting, and the message is toasted
            // only if one was given.
            case PAYMENT_CARD_NO_ERROR: {
                if (message != null) {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG)
                            .show();
                }
                break;
            }
        }
    }

    private void showRegistrationSuccessfulPanel() {
        // Navigation goes through the nav controller of the hosting NavHostFragment, using the
        // action to the success screen.
        NavHostFragment.findNavController(this).navigate(R.id.action_registrationCardDataFragment_to_registrationSuccessfulFragment);
    }

    /**
     * Skip dialog shown on back press. Leave ends the registration flag, records the skip, shows
     * the service notification and pops this screen. Cancel is given only a label and no action
     * here.
     */
    private void showAlert() {
        InfoDialog dialog =
                new InfoDialog(getString(R.string.registration_card_data_skip_alert_title),
                        getString(R.string.registration_card_data_skip_alert_info));
        dialog.show(getParentFragmentManager(),
                new InfoDialog.ActionButton(
                        getString(R.string.registration_card_data_skip_alert_button_leave),
                        view -> {
                            userDataProvider.setInRegistrationProcess(false);

                            trackingManager.trackUiRegistrationPaymentMethodSkipped();

                            serviceNotificationHandler.showServiceNotification(requireActivity());

                            Navigation.findNavController(requireView()).popBackStack();

                            return Unit.INSTANCE;
                        }),
                new InfoDialog.ActionButton(getString(R.string.registration_card_data_skip_alert_button_cancel)));
    }

}
