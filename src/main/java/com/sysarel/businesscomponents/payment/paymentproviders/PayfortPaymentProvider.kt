/*
 * Creates a card payment method by tokenizing the card through TokenPayment and turning the token
 * into a PaymentMethods with a masked display name. createCard stores the card and callback, then
 * starts tokenization only when number, expiry and CVV all pass CardValidator. Each call also
 * reports per-field validation to onValidate. Tokenization success or failure later reaches the
 * stored onResult.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import androidx.appcompat.app.AppCompatActivity
import com.sysarel.businesscomponents.payment.TokenPayment
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardFleet
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardPaymentProviderAbstract
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardValidation
import com.sysarel.businesscomponents.util.CardValidator
import com.sysarel.fleetapi.model.PaymentMethods

internal class PayfortPaymentProvider(private val activity: AppCompatActivity) : CardPaymentProviderAbstract {

    private var card: CardFleet? = null
    /**
     * No-op until createCard replaces it.
     */
    private var onResult: (PaymentMethods?, Exception?) -> Unit = { _, _ -> }

    companion object {
        /**
         * Count of trailing card digits shown in the display name.
         */
        private const val CREDIT_CARD_LAST_4 = 4
    }

    override fun createCard(card: CardFleet, billingDetails: BillingDetails, onResult: (PaymentMethods?, Exception?) -> Unit, onValidate: (CardValidation) -> Unit) {
        this.card = card
        this.onResult = onResult
        if (isCardValid(card)) {
            TokenPayment(activity, {
                val cardValidation = CardValidator.getCardType(card.number)
                // Name example: for a number ending 4242 the name is the card type's name followed
                // by " •••• 4242"; nonce is the token name from TokenPayment.
                val paymentMethods = PaymentMethods(
                    name = cardValidation?.cardName + " •••• " + card.number.takeLast(CREDIT_CARD_LAST_4),
                    nonce = it?.tokenName
                )
                onResult(paymentMethods, null)
            }, {
                // Only the message is passed on; the original exception type is lost.
                onResult(null, Exception(it.message))
            }).getToken(card, billingDetails)
        }
        // Runs whether or not the card is valid. For an invalid card this is the only callback,
        // and onResult is never called.
        onValidate(CardValidation(
            isNumberValid = CardValidator.validateCardNumber(card.number),
            isExpDateValid = CardValidator.validateExpiryDate(card.expMonth, card.expYear),
            isCvcValid = CardValidator.validateCVV(card.cvc, CardValidator.getCardType(card.number))
        ))
    }

    /**
     * All three checks must pass; && stops at the first failure.
     */
    private fun isCardValid(card: CardFleet) : Boolean {
        return CardValidator.validateCardNumber(card.number) &&
                CardValidator.validateExpiryDate(card.expMonth, card.expYear) &&
                CardValidator.validateCVV(card.cvc, CardValidator.getCardType(card.number))
    }
}
