/*
 * Offers Google Pay and turns its result into a Stripe Source. init must run first: it stores the
 * publishable key, picks the test or production wallet from the key's prefix, and publishes on
 * visibilitySubject whether the device can pay. requestOneTimePayment builds the transaction,
 * marks this instance as pending in the companion and opens the sheet. setStatus forwards the
 * activity result to that instance once and then clears it. onStatus and createSource end each
 * flow with one State on resultSubject.
 */
package com.sysarel.payment.googlepay

import android.app.Activity
import android.content.Intent
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.stripe.android.ApiResultCallback
import com.stripe.android.GooglePayConfig
import com.stripe.android.GooglePayJsonFactory
import com.stripe.android.Stripe
import com.stripe.android.model.Source
import com.stripe.android.model.SourceParams
import com.sysarel.payment.googlepay.GooglePayPaymentMethod.State
import com.sysarel.payment.stripe.PaymentStatus
import com.sysarel.payment.stripe.StripePaymentConfig
import com.sysarel.payment.stripe.StripePaymentData
import com.sysarel.payment.stripe.StripeResponseState
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Currency
import java.util.Locale
import org.json.JSONObject

/**
 * Google Pay with Stripe as the gateway: the card Google Pay returns becomes a Stripe Source. The
 * sheet answers through the activity's onActivityResult, which hands it on with setStatus.
 */
class GooglePayPayment(private val activity: Activity) : GooglePayPaymentMethod {

    /**
     * A BehaviorSubject, so a subscriber that arrives after isReadyToPay has finished still gets
     * the last answer.
     */
    override val visibilitySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * A PublishSubject: results reach only current subscribers, so subscribe before requesting a
     * payment.
     */
    override val resultSubject: PublishSubject<State> = PublishSubject.create()

    /**
     * Set by init; reading any of these lateinit fields before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stripeKey: String
    private lateinit var jsonFactory: GooglePayJsonFactory
    private lateinit var paymentsClient: PaymentsClient

    override fun init(paymentConfig: StripePaymentConfig) {
        stripeKey = paymentConfig.stripeKey
        jsonFactory = GooglePayJsonFactory(GooglePayConfig(stripeKey))
        // A key starting with pk_test selects the test wallet; any other key selects production.
        val environment =
            if (stripeKey.startsWith(STRIPE_TEST_KEY_PREFIX)) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION
        paymentsClient = Wallet.getPaymentsClient(activity, Wallet.WalletOptions.Builder().setEnvironment(environment).build())
        // A failed task, or a result of false, is published as false, so true appears only when
        // the check succeeded.
        paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(jsonFactory.createIsReadyToPayRequest().toString()))
            .addOnCompleteListener { visibilitySubject.onNext(it.isSuccessful && it.result == true) }
    }

    override fun requestOneTimePayment(paymentData: StripePaymentData) {
        // The currency comes from the device locale, not from paymentData. For example, a price of
        // 12.5 becomes 1250 after movePointRight(2), in minor units; toInt drops anything past two
        // decimals, so 12.345 becomes 1234.
        val transactionInfo = GooglePayJsonFactory.TransactionInfo(
            currencyCode = Currency.getInstance(Locale.getDefault()).currencyCode,
            totalPriceStatus = if (paymentData.paymentStatus == PaymentStatus.FINAL)
                GooglePayJsonFactory.TransactionInfo.TotalPriceStatus.Final
            else
                GooglePayJsonFactory.TransactionInfo.TotalPriceStatus.Estimated,
            totalPrice = paymentData.price.toBigDecimal().movePointRight(2).toInt()
        )
        // The JSON from Stripe's factory is parsed back into the Wallet request type.
        val request = PaymentDataRequest.fromJson(jsonFactory.createPaymentDataRequest(transactionInfo).toString())
        // Set before the sheet opens so setStatus can route the result. Only one payment is
        // pending at a time: a later request replaces the earlier one as receiver.
        pendingPayment = this
        // Shows the sheet and delivers its outcome to the activity's onActivityResult under
        // REQUEST_CODE.
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), activity, REQUEST_CODE)
    }

    private fun onStatus(status: Status) {
        when (status.resultCode) {
            // RESULT_OK with no intent, or an intent PaymentData cannot be read from, ends as a
            // null_data error.
            Activity.RESULT_OK -> status.data?.let { PaymentData.getFromIntent(it) }
                ?.let { createSource(it.toJson()) }
                ?: resultSubject.onNext(State.Error(MESSAGE_NULL_DATA))
            // Cancelling gets its own message; every other result code falls to the generic one.
            Activity.RESULT_CANCELED -> resultSubject.onNext(State.Error(MESSAGE_CANCELED))
            else -> resultSubject.onNext(State.Error(MESSAGE_ERROR))
        }
    }

    private fun createSource(paymentDataJson: String) {
        // Stripe turns the Google Pay card token into a card Source asynchronously; the callback's
        // outcome is the flow's last State.
        Stripe(activity, stripeKey).createSource(
            SourceParams.createCardParamsFromGooglePay(JSONObject(paymentDataJson)),
            callback = object : ApiResultCallback<Source> {
                override fun onSuccess(result: Source) = resultSubject.onNext(State.Success(StripeResponseState(result)))
                // The exception message may be null, which State.Error accepts.
                override fun onError(e: Exception) = resultSubject.onNext(State.Error(e.message))
            })
    }

    /**
     * What the activity received in onActivityResult, handed to setStatus.
     */
    data class Status(val data: Intent?, val resultCode: Int)

    companion object {
        /**
         * The activity matches its request code against this before calling setStatus.
         */
        const val REQUEST_CODE = 53
        private const val STRIPE_TEST_KEY_PREFIX = "pk_test"
        private const val MESSAGE_CANCELED = "canceled"
        private const val MESSAGE_NULL_DATA = "null_data"
        private const val MESSAGE_ERROR = "Google Pay failed"

        /** The payment whose sheet is open; the activity result belongs to it. */
        private var pendingPayment: GooglePayPayment? = null

        /**
         * Delivers at most once: pendingPayment is cleared after forwarding, so a repeated result,
         * or one with nothing pending, is dropped.
         */
        fun setStatus(status: Status) {
            pendingPayment?.onStatus(status)
            pendingPayment = null
        }
    }
}
