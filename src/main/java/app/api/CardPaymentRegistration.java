/*
 * Declares the operations of a card payment registration. Card fields are passed in as strings
 * through updateCard and checked by three validators. submit yields an Observable of Response,
 * which adds a retry flag and the field at fault.
 */
package app.api;

import io.reactivex.Observable;

public interface CardPaymentRegistration {

    enum PaymentCardErrorField {
        PAYMENT_CARD_NUMBER_ERROR,
        PAYMENT_CARD_EXPIRY_DATE_ERROR,
        PAYMENT_CARD_CVC_ERROR,
        PAYMENT_CARD_NO_ERROR
    }

    interface Response extends app.data.models.Response {
        boolean allowSamePaymentMethodRetry();

        PaymentCardErrorField getInvalidField();
    }

    void init();

    void updateCard(String number, String expiryDate, String cvc);

    Observable<Response> submit();

    void destroy();

    boolean validateNumber();

    boolean validateCvv();

    boolean validateExpiryDate();

    int getCvvMaxLength();

    int getCardBrandIcon();
}
