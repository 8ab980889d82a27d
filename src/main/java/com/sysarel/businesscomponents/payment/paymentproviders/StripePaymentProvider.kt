/*
 * Registers card, SEPA debit, iDEAL and Bancontact payment methods through Stripe setup intents
 * and reports the saved method back to the caller. Each create method stores the caller's callback
 * in shared fields. The iDEAL and Bancontact methods also store the return URL. Each then builds
 * PaymentMethodCreateParams with billing details and confirms the setup intent for the one client
 * secret. The outcome arrives later through the host activity's result, which must be forwarded to
 * setupIntent; the shared callback then turns the intent into a PaymentMethods with a display
 * name. Each create call overwrites onResult, so only the latest caller is notified.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import android.app.Activity
import android.content.Intent
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.Card
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardFleet
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardPaymentProviderAbstract
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardValidation
import com.sysarel.businesscomponents.payment.paymentproviders.sepa.SepaFleet
import com.sysarel.businesscomponents.payment.paymentproviders.sepa.SepaPaymentProviderAbstract
import com.sysarel.fleetapi.model.PaymentMethods

class StripePaymentProvider(
  private val activity: Activity,
  apiKey: String,
  private val clientSecret: String
) : CardPaymentProviderAbstract, SepaPaymentProviderAbstract, BancontactPaymentProviderAbstract, IdealPaymentProviderAbstract {

  companion object {
    private const val UNDEFINED_PAYMENT_METHOD = "Undefined Payment Method"
    private const val IDEAL_PAYMENT_METHOD = "iDEAL"
    private const val BANCONTACT_PAYMENT_METHOD = "Bancontact"
  }

  private val stripe: Stripe = Stripe(activity, apiKey)

  /**
   * Set only by createCard and read by the success callback for card results, so the card branch
   * depends on createCard having run on this instance.
   */
  private lateinit var stripeCard: Card

  private lateinit var paymentMethodCreateParams: PaymentMethodCreateParams

  /**
   * Stays null until iDEAL or Bancontact sets it and is never cleared, so later confirmations on
   * this instance also pass it.
   */
  private var returnUrl: String? = null

  /**
   * Starts as a no-op, so a result that arrives before any create call is dropped.
   */
  private var onResult: (response: PaymentMethods?, exception: Exception?) -> Unit =
    { _: PaymentMethods?, _: Exception? -> }

  /**
   * Built once; the callback reads onResult when it fires, so it reaches whichever callback was
   * stored last.
   */
  private val apiCallback = getSetupCallback()

  override fun createCard(
    card: CardFleet,
    billingDetails: BillingDetails,
    onResult: (response: PaymentMethods?, exception: Exception?) -> Unit,
    onValidate: (CardValidation) -> Unit
  ) {
    this.onResult = onResult

    stripeCard = Card.create(card.number, card.expMonth, card.expYear, card.cvc)

    // The validation flags go to onValidate, but the setup intent is confirmed regardless of them.
    val validNumber = stripeCard.validateNumber()
    val validExpiryDate = stripeCard.validateExpiryDate()
    val validCVV = stripeCard.validateCVC()

    onValidate(
      CardValidation(
        validNumber,
        validExpiryDate,
        validCVV
      )
    )

    val paymentMethodCard = PaymentMethodCreateParams.Card.Builder()
      .setNumber(stripeCard.number)
      .setCvc(stripeCard.cvc)
      .setExpiryMonth(stripeCard.expMonth)
      .setExpiryYear(stripeCard.expYear)
      .build()

    paymentMethodCreateParams =
      PaymentMethodCreateParams.create(paymentMethodCard, getBillingDetails(billingDetails.email))
    // Returns before the outcome is known; the result comes back through the activity and
    // setupIntent.
    stripe.confirmSetupIntent(activity, getConfirmIntentParams(paymentMethodCreateParams))
  }

  override fun createDirectDebit(
    directDebit: SepaFleet,
    billingDetails: BillingDetails,
    onResult: (response: PaymentMethods?, exception: Exception?) -> Unit
  ) {
    this.onResult = onResult

    val params = PaymentMethodCreateParams.SepaDebit.Builder()
      .setIban(directDebit.iban)
      .build()

    // Unlike the card path, SEPA also sends the holder's name.
    paymentMethodCreateParams = PaymentMethodCreateParams.create(
      params,
      getBillingDetails(billingDetails.email, billingDetails.name)
    )
    stripe.confirmSetupIntent(activity, getConfirmIntentParams(paymentMethodCreateParams))
  }

  override fun createIdeal(
    ideal: IdealFleet,
    billingDetails: BillingDetails,
    returnUrl: String,
    onResult: (response: PaymentMethods?, exception: Exception?) -> Unit
  ) {
    this.returnUrl = returnUrl
    this.onResult = onResult

    paymentMethodCreateParams = PaymentMethodCreateParams.create(
      PaymentMethodCreateParams.Ideal.Builder().build(),
      getBillingDetails(billingDetails.email, billingDetails.name)
    )

    stripe.confirmSetupIntent(activity, getConfirmIntentParams(paymentMethodCreateParams))
  }

  override fun createBancontact(
    billingDetails: BillingDetails,
    returnUrl: String,
    onResult: (response: PaymentMethods?, exception: Exception?) -> Unit
  ) {
    this.returnUrl = returnUrl
    this.onResult = onResult

    paymentMethodCreateParams =
      PaymentMethodCreateParams.createBancontact(
        getBillingDetails(
          billingDetails.email,
          billingDetails.name
        )
      )

    stripe.confirmSetupIntent(activity, getConfirmIntentParams(paymentMethodCreateParams))
  }

  /**
   * Uses the current returnUrl field, so a URL stored by an earlier call is included.
   */
  private fun getConfirmIntentParams(paymentMethodCreateParams: PaymentMethodCreateParams) =
    ConfirmSetupIntentParams.create(paymentMethodCreateParams, clientSecret, returnUrl)


  /**
   * Positional Stripe BillingDetails arguments are address, email, name and phone, so only email
   * and the optional name are sent.
   */
  private fun getBillingDetails(email: String?, accountHolderName: String? = null) =
    PaymentMethod.BillingDetails(null, email, accountHolderName, null)

  private fun getSetupCallback(): ApiResultCallback<SetupIntentResult> {
    return object : ApiResultCallback<SetupIntentResult> {
      override fun onSuccess(result: SetupIntentResult) {
        // Checked in order card, SEPA, iDEAL, Bancontact type, then the fallback; a SEPA method
        // with country "DE" and last4 "3000" yields "DE 3000".
        var paymentDetail: String?
        if (result.intent.paymentMethod?.card != null) {
          // Brand and last four digits come from the locally kept stripeCard, not from the
          // returned intent.
          paymentDetail = "${stripeCard.brand?.displayName} •••• ${stripeCard.last4}"
        } else {
          // Sepa
          if (result.intent.paymentMethod?.sepaDebit != null) {
            paymentDetail = "${result.intent.paymentMethod?.sepaDebit?.country} " +
              "${result.intent.paymentMethod?.sepaDebit?.last4}"
          } else {
            if (result.intent.paymentMethod?.ideal != null) {
              paymentDetail = IDEAL_PAYMENT_METHOD
            } else {
              paymentDetail = if (result.intent.paymentMethod?.type == PaymentMethod.Type.Bancontact)
                BANCONTACT_PAYMENT_METHOD
              else
                UNDEFINED_PAYMENT_METHOD
            }
          }
        }

        // The gateway token is the Stripe payment method id from the confirmed intent.
        val paymentMethod = PaymentMethods(
          gatewayToken = result.intent.paymentMethodId,
          name = paymentDetail
        )

        onResult(paymentMethod, null)
      }

      /**
       * Failures reach the caller with a null response.
       */
      override fun onError(e: Exception) {
        onResult(null, e)
      }
    }
  }

  /**
   * Forwards the activity result so Stripe can finish the pending confirmation and invoke
   * apiCallback.
   */
  fun setupIntent(requestCode: Int, data: Intent) {
    stripe.onSetupResult(requestCode, data, apiCallback)
  }
}
