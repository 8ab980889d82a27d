/*
 * Runs the card payment calls against the PayFort API and turns their results into LiveData for
 * the UI. getPaymentResponse posts the raw SDK-token reply to paymentLiveData. getToken sends card
 * fields, pulls JSON out of the HTML page it gets back, and posts a success or error Resource to
 * tokenLiveData. generateSignature and buildFortRequest only build request values and touch no
 * shared state. All subscriptions share one CompositeDisposable, so after onCleared or clear no
 * new request can run.
 */
package com.sysarel.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.payfort.sdk.android.dependancies.models.FortRequest
import com.sysarel.payment.extension.asLiveData
import com.sysarel.payment.extension.generateSHA256
import com.sysarel.payment.model.Resource
import com.sysarel.payment.payfort.PayfortPaymentData
import com.sysarel.paymentapi.api.PayfortAPI
import com.sysarel.paymentapi.model.PaymentData
import com.sysarel.paymentapi.model.PaymentResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.jsoup.Jsoup

class PaymentViewModel @Inject constructor(
        private val payfortAPI: PayfortAPI,
        private val gson: Gson): ViewModel() {

    /**
     * Holds the plain reply from getPaymentResponse; failures arrive here as replies too, not as a
     * separate error state.
     */
    private val paymentMutableLiveData = MutableLiveData<PaymentResponse>()
    /**
     * Holds getToken results wrapped in Resource, so observers can tell success from error and
     * still read any parsed reply.
     */
    private val tokenMutableLiveData = MutableLiveData<Resource<PaymentResponse>>()

    val paymentLiveData = paymentMutableLiveData.asLiveData()
    val tokenLiveData = tokenMutableLiveData.asLiveData()

    /**
     * Owns every subscription made here; once disposed, it disposes anything added later at once.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * A failed request reaches paymentLiveData as a response without an SDK token, carrying the
     * error's message.
     */
    fun getPaymentResponse(paymentData: PaymentData) {
        // Results are observed on the main thread, and the subscription is tracked so that
        // onCleared cancels a request still in flight.
        compositeDisposable
                .add(payfortAPI.payment.getPaymentSdkToken(paymentData).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response -> paymentMutableLiveData.postValue(response) },
                                { throwable -> paymentMutableLiveData.postValue(PaymentResponse(responseMessage = throwable.message)) }))
    }

    /**
     * Returns whether the subscription was added, which is false once the view model has been
     * cleared. The request runs on the io scheduler, and postValue hands each result to the main
     * thread.
     */
    fun getToken(paymentData: PaymentData): Boolean =
            compositeDisposable.add(payfortAPI.payment.getToken(mapOf(
                            KEY_ACCESS_CODE to paymentData.accessCode,
                            KEY_CARD_NUMBER to paymentData.cardNumber,
                            KEY_SECURITY_CODE to paymentData.cardSecurityCode,
                            KEY_EXPIRY_DATE to paymentData.expiryDate,
                            KEY_LANGUAGE to paymentData.language,
                            KEY_MERCHANT_IDENTIFIER to paymentData.merchantIdentifier,
                            KEY_MERCHANT_REFERENCE to paymentData.merchantReference,
                            KEY_SERVICE_COMMAND to paymentData.serviceCommand,
                            KEY_SIGNATURE to paymentData.signature)).subscribeOn(Schedulers.io())
                            .subscribe({ s: String? ->
                        try {
                            // The token response is an HTML page; its JSON is embedded in a script tag
                            val response = gson.run {
                                // Keeps only script elements whose text contains returnUrlParams,
                                // matched case-insensitively.
                                val scriptTags =
                                        Jsoup.parse(s).getElementsByTag("script").filter {
                                            it.data().contains(JAVASCRIPT_JSON_VARIABLE, true)
                                        }

                                val jsonArray = scriptTags.map {
                                    it.data().run {
                                        // Takes the text from the first "{" through the first "}".
                                        // For var returnUrlParams = {"a":1}; this yields {"a":1},
                                        // so the embedded object must contain no nested braces. A
                                        // missing brace makes substring throw, and the catch below
                                        // reports that error.
                                        substring(indexOf("{"), indexOf("}") + 1)
                                    }
                                }

                                // Parses only the first matching script; if none matched, first()
                                // throws and the catch turns that into an error Resource.
                                fromJson(jsonArray.first(), PaymentResponse::class.java)
                            }

                            tokenMutableLiveData.postValue(
                                when(response.responseCode) {
                                    // Only code 18000 counts as success; any other code gives an
                                    // error that still carries the parsed response and its
                                    // message.
                                    PAYFORT_SUCCESS_RESPONSE_CODE -> Resource.success(response)
                                    else -> Resource.error(response.responseMessage, response)
                                })

                        } catch (exception: Exception) {
                            // Parsing failures post an error with no response data; network
                            // failures reach the error lambda below the same way.
                            tokenMutableLiveData.postValue(Resource.error(exception.message, null))
                        }
                    }, { throwable -> tokenMutableLiveData.postValue(Resource.error(throwable.message, null)) }))

    /**
     * Sorts the five fields by key, joins them as key=value with no separator, wraps the result in
     * shaRequestPhrase on both sides and hashes it. With phrase P, access code A, device D,
     * language en, merchant M and command C, the input is
     * Paccess_code=Adevice_id=Dlanguage=enmerchant_identifier=Mservice_command=CP. A null field is
     * written as the text null.
     */
    fun generateSignature(paymentData: PaymentData): String  = paymentData.run {
        (mapOf(
                KEY_ACCESS_CODE to accessCode,
                KEY_LANGUAGE to language,
                KEY_MERCHANT_IDENTIFIER to merchantIdentifier,
                KEY_SERVICE_COMMAND to serviceCommand,
                KEY_DEVICE_ID to deviceId).toSortedMap()
                .entries.fold(shaRequestPhrase) { shaRequest, (key, value) ->
                    "$shaRequest$key=$value"
                } + shaRequestPhrase).generateSHA256()
    }

    /**
     * The response page is hidden unless showResponse is true.
     */
    fun buildFortRequest(payfortPaymentData: PayfortPaymentData, showResponse: Boolean = false ) : FortRequest {
        val fortRequest = FortRequest()
        fortRequest.showResponsePage = showResponse
        fortRequest.requestMap = collectRequestMapToken(payfortPaymentData)
        return fortRequest
    }

    /**
     * Every value comes from the stored payment response, and merchant_reference is filled from
     * its invoiceId turned into text.
     */
    private fun collectRequestMapToken(payfortPaymentData: PayfortPaymentData): Map<String, String?> = mapOf(
            KEY_COMMAND to payfortPaymentData.paymentResponse.command,
            KEY_CUSTOMER_EMAIL to payfortPaymentData.paymentResponse.customerEmail,
            KEY_CURRENCY to payfortPaymentData.paymentResponse.currency,
            KEY_AMOUNT to payfortPaymentData.paymentResponse.amount,
            KEY_LANGUAGE to payfortPaymentData.paymentResponse.language,
            KEY_MERCHANT_REFERENCE to payfortPaymentData.paymentResponse.invoiceId.toString(),
            KEY_ECI to payfortPaymentData.paymentResponse.eci,
            KEY_SDK_TOKEN to payfortPaymentData.paymentResponse.sdkToken,
            KEY_TOKEN_NAME to payfortPaymentData.paymentResponse.tokenName,
            KEY_MERCHANT_EXTRA to payfortPaymentData.paymentResponse.merchantExtra)

    override fun onCleared() {
        super.onCleared()
        // Disposing stops any pending payment or token request.
        compositeDisposable.dispose()
    }

    /**
     * Lets a caller run the same teardown by hand; after it, requests started on this instance are
     * disposed at once.
     */
    fun clear() = onCleared()

    companion object {
        private const val KEY_ACCESS_CODE = "access_code"
        private const val KEY_CARD_NUMBER = "card_number"
        private const val KEY_SECURITY_CODE = "card_security_code"
        private const val KEY_EXPIRY_DATE = "expiry_date"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_MERCHANT_IDENTIFIER = "merchant_identifier"
        private const val KEY_MERCHANT_REFERENCE = "merchant_reference"
        private const val KEY_SERVICE_COMMAND = "service_command"
        private const val KEY_SIGNATURE = "signature"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_COMMAND = "command"
        private const val KEY_CUSTOMER_EMAIL = "customer_email"
        private const val KEY_CURRENCY = "currency"
        private const val KEY_AMOUNT = "amount"
        private const val KEY_ECI = "eci"
        private const val KEY_SDK_TOKEN = "sdk_token"
        private const val KEY_TOKEN_NAME = "token_name"
        private const val KEY_MERCHANT_EXTRA = "merchant_extra"
        private const val PAYFORT_SUCCESS_RESPONSE_CODE = 18000
        private const val JAVASCRIPT_JSON_VARIABLE = "returnUrlParams"
    }
}
