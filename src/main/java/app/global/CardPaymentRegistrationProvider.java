/*
 * Keeps one process-wide card payment registration, chosen from the most recent payment gateway.
 * It uses a Stripe-backed registration when the gateway's name is "Stripe" and its API key is not
 * empty, and null in every other case.
 */
package app.global;

import android.text.TextUtils;

import app.api.CardPaymentRegistration;
import app.api.wunder.StripeCardPaymentRegistration;

import com.sysarel.fleetapi.model.PaymentGateway;

public class CardPaymentRegistrationProvider {

    public static final String GATEWAY_STRIPE = "Stripe";

    private static CardPaymentRegistration cardPaymentRegistration;
    private static PaymentGateway currentPaymentGateway;

    public static void setCardPaymentRegistration(PaymentGateway paymentGateway) {
        // check if has change
        if(cardPaymentRegistration != null && paymentGateway.getId() == currentPaymentGateway.getId()) {
            return;
        }

        currentPaymentGateway = paymentGateway;

        if (GATEWAY_STRIPE.equals(paymentGateway.getName()) && !TextUtils.isEmpty(currentPaymentGateway.getApiKey())) {
            cardPaymentRegistration = new StripeCardPaymentRegistration(currentPaymentGateway);
        } else {
            cardPaymentRegistration = null;
        }
    }

    /**
     * Returns null until a call with a Stripe gateway that has a key has been made, and again
     * after any later call with a gateway that fails that test.
     */
    public static CardPaymentRegistration getCardPaymentRegistration() {
        return cardPaymentRegistration;
    }
}
