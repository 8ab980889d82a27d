/*
 * Registers a payment card with Stripe as a saved payment method and reports the outcome to the
 * caller as a stream of Response objects. init injects dependencies, builds the Stripe client from
 * the gateway's key, starts with an empty card and registers on the event bus; updateCard replaces
 * the card from form input, and the validate and brand methods read from it. submit fetches a
 * client secret from the payment controller and confirms a SetupIntent in the current activity.
 * The result returns as a StripeSetupIntentEvent posted to the bus, and the callback either saves
 * the method on the backend or emits a failure. init must run first, submit before the event
 * arrives, and destroy last.
 */
package app.api.wunder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ActivityAccessor;
import app.AppEvent;
import app.R;
import app.api.ApiAdapter;
import app.api.CardPaymentRegistration;
import app.controller.PaymentController;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.model.UserAccount;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.StripeError;
import com.stripe.android.exception.APIException;
import com.stripe.android.model.Card;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.sysarel.fleetapi.model.PaymentGateway;
import com.sysarel.fleetapi.model.PaymentMethods;
import com.sysarel.fleetapi.model.PaymentTypes;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Stripe Card Payment Registration
 */
public class StripeCardPaymentRegistration implements CardPaymentRegistration {

    /**
     * These codes are compared with StripeError.getCode() in getInvalidField to choose which form
     * field a failed confirmation points at; the last constant is the name used when there is no
     * card.
     */
    private static final String STRIPE_ERROR_INVALID_EXPIRY_MONTH = "invalid_expiry_month";
    private static final String STRIPE_ERROR_INVALID_EXPIRY_YEAR = "invalid_expiry_year";
    private static final String STRIPE_ERROR_EXPIRED_CARD = "expired_card";
    private static final String STRIPE_ERROR_INVALID_CVC = "invalid_cvc";
    private static final String STRIPE_ERROR_INCORRECT_CVC = "incorrect_cvc";
    private static final String STRIPE_ERROR_CARD_DECLINE_RATE_LIMIT_EXCEEDED = "card_decline_rate_limit_exceeded";
    private static final String STRIPE_ERROR_INCORRECT_NUMBER = "incorrect_number";
    private static final String STRIPE_ERROR_CARD_DECLINE = "card_declined";
    private static final String STRIPE_ERROR_INSTANT_PAYOUTS_UNSUPPORTED = "instant_payouts_unsupported";
    private static final String STRIPE_UNKNOWN_CARD = "unknown card";

    /**
     * Supplies the key for the Stripe client in init and the gateway id stored with the created
     * payment method.
     */
    private PaymentGateway paymentGateway;

    /**
     * These fields stay null until init runs the component injection, so no other method may be
     * called before init.
     */
    @Inject
    protected Context context;
    @Inject
    protected ApiAdapter api;
    @Inject
    protected EventBus bus;
    @Inject
    protected ActivityAccessor activityAccessor;
    @Inject
    protected UserDataProvider userDataProvider;
    @Inject
    protected PaymentController paymentController;

    /**
     * Recreated on each submit; the callbacks write to whichever subject is current, so only the
     * latest submission's caller sees later outcomes.
     */
    private PublishSubject<Response> responseSubject;
    private CompositeDisposable subscriptions;
    private Stripe stripe;
    /**
     * Holds the last values from updateCard; init starts it as an empty card so the validators and
     * brand lookups have an object before the user types.
     */
    private Card card;

    /**
     * Carries an activity result to this object through the event bus, where
     * onStripeSetupIntentEvent hands its request code and data to Stripe.
     */
    public static class StripeSetupIntentEvent extends AppEvent {
        private int requestCode;
        private Intent data;

        public StripeSetupIntentEvent(int requestCode, Intent data) {
            this.requestCode = requestCode;
            this.data = data;
        }
    }

    public StripeCardPaymentRegistration(PaymentGateway paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    @Override
    public void init() {
        // Injection must come first, since the Stripe client below needs the injected context.
        ApplicationModule.getComponent().inject(this);

        subscriptions = new CompositeDisposable();
        stripe = new Stripe(context, paymentGateway.getApiKey());
        card = Card.create("", 0, 0, "");

        // Registering lets this object receive StripeSetupIntentEvent; destroy undoes it.
        bus.register(this);
    }

    @Override
    public void updateCard(String number, String expiryDate, String cvc) {
        // expiry date is given as "month/year"
        String[] expiryDateTokens = expiryDate.split("/");
        // Each part is parsed only when present and non-empty, otherwise it stays 0: "08/27" gives
        // month 8 and year 27; "08/" splits to ["08"] because String.split drops trailing empty
        // parts, so the year stays 0; "" gives [""] and both stay 0. Non-digit text makes
        // Integer.parseInt throw NumberFormatException.
        int expYear = 0;
        int expMonth = 0;
        if (expiryDateTokens.length > 0 && !TextUtils.isEmpty(expiryDateTokens[0])) {
            expMonth = Integer.parseInt(expiryDateTokens[0]);
        }
        if (expiryDateTokens.length > 1 && !TextUtils.isEmpty(expiryDateTokens[1])) {
            expYear = Integer.parseInt(expiryDateTokens[1]);
        }

        // A new card is built on every call, so the validators and brand lookups always see the
        // latest input.
        card = Card.create(number, expMonth, expYear, cvc);
    }

    @Override
    public boolean validateNumber() {
        return card.validateNumber();
    }

    @Override
    public boolean validateExpiryDate() {
        return card.validateExpiryDate();
    }

    @Override
    public boolean validateCvv() {
        return card.validateCVC();
    }

    @Override
    public int getCvvMaxLength() {
        // The brand follows from the card number, so the CVC length limit and the icon change as
        // the number is edited.
        return card.getBrand().getMaxCvcLength();
    }

    @Override
    public int getCardBrandIcon() {
        return card.getBrand().getIcon();
    }

    @Override
    public Observable<Response> submit() {
        // A fresh subject per call means a caller sees only responses from this submission; it
        // emits but is never completed.
        responseSubject = PublishSubject.create();

        // Failure to get the client secret is reported with allowSamePaymentMethodRetry false and
        // the generic message; success continues in setupIntent.
        subscriptions.add(getStripeClientSecret().subscribe(this::setupIntent, e -> {
            Timber.e(e);
            onPaymentMethodStepFailed(false, getErrorMessage());
        }));

        return responseSubject;
    }

    @Override
    public void destroy() {
        bus.unregister(this);

        // Disposing cancels pending client secret and payment method requests, so their handlers
        // do not emit after teardown.
        subscriptions.dispose();
        subscriptions.clear();
        subscriptions = null;
    }

    private String getErrorMessage() {
        return context.getResources().getString(R.string.registration_error_submit_request);
    }

    private Observable<String> getStripeClientSecret() {
        return paymentController.getStripeClientSecret().doOnError(e -> Timber.e(e));
    }

    /**
     * Confirms a Stripe SetupIntent with the current card and the user's email; the outcome comes
     * back later through onStripeSetupIntentEvent rather than from this call.
     */
    private void setupIntent(String stripeClientSecret) {
        PaymentMethodCreateParams.Card stripeCard = new PaymentMethodCreateParams.Card.Builder()
                .setNumber(card.getNumber())
                .setExpiryMonth(card.getExpMonth())
                .setExpiryYear(card.getExpYear())
                .setCvc(card.getCvc())
                .build();

        UserAccount user = userDataProvider.getCurrentUser();
        // The email is null when there is no current user.
        PaymentMethod.BillingDetails billingDetails = new PaymentMethod.BillingDetails.Builder()
                .setEmail(user != null ? user.getPerson().getEmailAddress() : null)
                .build();

        // Without a current activity nothing is confirmed and no response is emitted for this
        // submission.
        if (card != null && activityAccessor.getCurrentActivity() != null) {
            PaymentMethodCreateParams paymentMethodParams = PaymentMethodCreateParams.create(stripeCard, billingDetails);
            ConfirmSetupIntentParams confirmParams = ConfirmSetupIntentParams.create(paymentMethodParams, stripeClientSecret);
            stripe.confirmSetupIntent(activityAccessor.getCurrentActivity(), confirmParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStripeSetupIntentEvent(StripeSetupIntentEvent event) {
        // Hands the activity result to Stripe together with a callback built for this event.
        stripe.onSetupResult(event.requestCode, event.data, getSetupResultCallback());
    }

    private ApiResultCallback<SetupIntentResult> getSetupResultCallback() {
        return new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onSuccess(SetupIntentResult result) {
                SetupIntent setupIntent = result.getIntent();
                StripeIntent.Status status = setupIntent.getStatus();
                // Only a succeeded intent is saved on the backend: the new record gets the card
                // name, this gateway's id, the credit card payment type id and Stripe's payment
                // method id, and success is emitted only after that call returns.
                if (status == StripeIntent.Status.Succeeded) {
                    subscriptions.add(paymentController.createPaymentMethod(new PaymentMethods(null, null, getCardName(card), null, Long.valueOf(paymentGateway.getId()), 1, Long.valueOf(PaymentTypes.CREDIT_CARD.getPaymentTypeId()), null, setupIntent.getPaymentMethodId()))
                            .subscribe(paymentMethod -> onPaymentMethodStepSuccessful(), e -> {
                                Timber.e(e);
                                onPaymentMethodStepFailed(false, getErrorMessage());
                            }));
                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    SetupIntent.Error error = result.getIntent().getLastSetupError();
                    String message = (error != null) ? error.getMessage() : null;
                    Timber.e(message);
                    onPaymentMethodStepFailed(false, message);
                } else {
                    // Any other status fails with no message.
                    onPaymentMethodStepFailed(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                Timber.e(e);
                String errorMessage = context.getResources().getString(R.string.registration_error_submit_request);
                if (e instanceof APIException) {
                    APIException apiException = (APIException) e;
                    StripeError stripeError = apiException.getStripeError();
                    if (stripeError != null) {
                        PaymentCardErrorField invalidField = getInvalidField(stripeError);
                        onPaymentMethodStepFailed(true, stripeError.getMessage(), invalidField);
                    } else {
                        onPaymentMethodStepFailed(true, errorMessage);
                    }
                } else {
                    onPaymentMethodStepFailed(true, errorMessage);
                }
            }
        };
    }

    /**
     * Success carries an empty message and no invalid field.
     */
    private void onPaymentMethodStepSuccessful() {
        responseSubject.onNext(new Response() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public boolean allowSamePaymentMethodRetry() {
                return false;
            }

            @Override
            public PaymentCardErrorField getInvalidField() {
                return PaymentCardErrorField.PAYMENT_CARD_NO_ERROR;
            }

            @Override
            public String getMessage() {
                return "";
            }
        });
    }

    private void onPaymentMethodStepFailed(final boolean allowSamePaymentMethodRetry, String errorMessage) {
        onPaymentMethodStepFailed(allowSamePaymentMethodRetry, errorMessage, PaymentCardErrorField.PAYMENT_CARD_NO_ERROR);
    }

    /**
     * The failure response captures its arguments as given, so errorMessage may be null.
     */
    private void onPaymentMethodStepFailed(final boolean allowSamePaymentMethodRetry, String errorMessage, PaymentCardErrorField errorField) {
        responseSubject.onNext(new Response() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public boolean allowSamePaymentMethodRetry() {
                return allowSamePaymentMethodRetry;
            }

            @Override
            public PaymentCardErrorField getInvalidField() {
                return errorField;
            }

            @Override
            public String getMessage() {
                return errorMessage;
            }
        });
    }

    /**
     * Produces the brand followed by a space and the last four digits; a null card gives the fixed
     * unknown name.
     */
    private String getCardName(Card card) {
        if (card == null)
            return STRIPE_UNKNOWN_CARD;

        return card.getBrand() + " " + card.getLast4();
    }

    /**
     * Maps a Stripe error code to the field to highlight; a null or unlisted code yields
     * PAYMENT_CARD_NO_ERROR, so any Stripe error can be passed in.
     */
    private PaymentCardErrorField getInvalidField(StripeError stripeError) {
        String code = stripeError.getCode();
        if (code == null)
            return PaymentCardErrorField.PAYMENT_CARD_NO_ERROR;

        switch (code) {
            case STRIPE_ERROR_CARD_DECLINE_RATE_LIMIT_EXCEEDED:
            case STRIPE_ERROR_INCORRECT_NUMBER:
            case STRIPE_ERROR_CARD_DECLINE:
            case STRIPE_ERROR_INSTANT_PAYOUTS_UNSUPPORTED:
                return PaymentCardErrorField.PAYMENT_CARD_NUMBER_ERROR;
            case STRIPE_ERROR_INVALID_EXPIRY_MONTH:
            case STRIPE_ERROR_INVALID_EXPIRY_YEAR:
            case STRIPE_ERROR_EXPIRED_CARD:
                return PaymentCardErrorField.PAYMENT_CARD_EXPIRY_DATE_ERROR;
            case STRIPE_ERROR_INVALID_CVC:
            case STRIPE_ERROR_INCORRECT_CVC:
                return PaymentCardErrorField.PAYMENT_CARD_CVC_ERROR;
            default:
                return PaymentCardErrorField.PAYMENT_CARD_NO_ERROR;
        }
    }
}
