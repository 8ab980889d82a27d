/*
 * Runs one card payment in two asynchronous steps. requestOneTimePayment signs and sends an
 * SDK-token request through the view model, and its observer on paymentLiveData turns the returned
 * token into a purchase and opens the SDK screen. init must come before requestOneTimePayment,
 * because the token request reads config, which throws while unset. The companion's
 * callbackManager is the only state shared between instances, and setStatus routes activity
 * results through it.
 */
package com.sysarel.payment.payfort

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.payfort.sdk.android.FortCallBackManager
import com.payfort.sdk.android.FortInterfaces
import com.payfort.sdk.android.FortSdk
import com.sysarel.payment.LifecycleOwnerView
import com.sysarel.payment.PaymentViewModel
import com.sysarel.payment.base.OneTimePaymentMethod
import com.sysarel.payment.di.PaymentInjector
import com.sysarel.paymentapi.BuildConfig
import com.sysarel.paymentapi.model.PaymentData
import com.sysarel.paymentapi.model.PaymentResponse

/**
 * A Payfort purchase with a stored card token: an SDK token is fetched first (signed request),
 * then the SDK's payment screen is opened with it. The screen answers through the activity's
 * onActivityResult, which hands it on with setStatus.
 */
class PayfortPayment(
    private val activity: Activity,
    private val successCallback: (PaymentResponse?) -> Unit,
    private val failureCallback: (String) -> Unit
) : OneTimePaymentMethod<PayfortPaymentData, PayfortConfig>, LifecycleOwnerView {

    override val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    // Its own view model, so that a new payment never sees the SDK token of an earlier one.
    private val viewModel: PaymentViewModel =
        PaymentInjector.component.viewModelFactory.create(PaymentViewModel::class.java)

    private lateinit var config: PayfortConfig

    init {
        onCreateCalled()
    }

    override fun init(paymentConfig: PayfortConfig) {
        config = paymentConfig
    }

    override fun requestOneTimePayment(paymentData: PayfortPaymentData) {
        val purchase = paymentData.paymentResponse
        // Drops the observer left by an earlier request on this instance, so a second call cannot
        // open the payment screen twice.
        viewModel.paymentLiveData.removeObservers(this)
        // LiveData replays its current value to a newly attached observer, so the value present
        // now is captured and ignored by identity. Only a response posted after this point counts.
        val previousResponse = viewModel.paymentLiveData.value
        viewModel.paymentLiveData.observe(this, Observer { response ->
            if (previousResponse != null && response === previousResponse) return@Observer
            // A response without an SDK token ends the payment with the server's message, or with
            // the generic failure text when that message is null.
            if (response.sdkToken == null) {
                failureCallback(response.responseMessage ?: MESSAGE_FAILED)
                return@Observer
            }
            // Reuses the stored card: its token becomes tokenName and the fresh SDK token is
            // added, with currency and language taken from the purchase data.
            openPaymentScreen(
                PayfortPaymentData(
                    purchase.copy(
                        command = COMMAND_PURCHASE,
                        eci = ECI_ECOMMERCE,
                        sdkToken = response.sdkToken,
                        tokenName = purchase.token,
                        currency = purchase.currencyIsoCode,
                        language = purchase.languageCode
                    )
                )
            )
        })
        val sdkTokenRequest = PaymentData(
            accessCode = config.accessCode,
            deviceId = FortSdk.getDeviceId(activity),
            language = config.languageCode,
            merchantIdentifier = config.merchantIdentifier,
            serviceCommand = SERVICE_COMMAND_SDK_TOKEN,
            shaRequestPhrase = config.shaRequestPhrase
        )
        // The signature is computed from the filled request, so it is set after every other field
        // and before the request is sent.
        sdkTokenRequest.signature = viewModel.generateSignature(sdkTokenRequest)
        viewModel.getPaymentResponse(sdkTokenRequest)
    }

    private fun openPaymentScreen(paymentData: PayfortPaymentData) {
        val callbackManager = FortCallBackManager.Factory.create()
        // Kept in the companion so that setStatus, called from the activity, can reach this
        // payment's manager; a newer payment replaces it.
        Companion.callbackManager = callbackManager
        FortSdk.getInstance().registerCallback(
            activity,
            viewModel.buildFortRequest(paymentData),
            if (BuildConfig.DEBUG) FortSdk.ENVIRONMENT.TEST else FortSdk.ENVIRONMENT.PRODUCTION,
            REQUEST_CODE,
            callbackManager,
            true,
            object : FortInterfaces.OnTnxProcessed {
                override fun onCancel(requestParamsMap: Map<String, Any?>, responseMap: Map<String, Any?>) =
                    failureCallback(MESSAGE_CANCELED)

                // Copies the gateway's code and message into the purchase data; a code that does
                // not parse as a number becomes null.
                override fun onSuccess(requestParamsMap: Map<String, Any?>, fortResponseMap: Map<String, Any?>) =
                    successCallback(
                        paymentData.paymentResponse.copy(
                            responseCode = fortResponseMap[KEY_RESPONSE_CODE]?.toString()?.toIntOrNull(),
                            responseMessage = fortResponseMap[KEY_RESPONSE_MESSAGE]?.toString()
                        )
                    )

                override fun onFailure(requestParamsMap: Map<String, Any?>, fortResponseMap: Map<String, Any?>) =
                    failureCallback(fortResponseMap[KEY_RESPONSE_MESSAGE]?.toString() ?: MESSAGE_FAILED)
            })
    }

    /**
     * Also nulls the shared callback manager, so any result arriving afterward makes setStatus run
     * its onFailure.
     */
    fun onDestroy() {
        onDestroyCalled()
        viewModel.clear()
        callbackManager = null
    }

    data class Status(val data: Intent?, val resultCode: Int)

    companion object {
        /**
         * setStatus always passes this code rather than the activity's own, so only results
         * already matched to it should be handed in.
         */
        const val REQUEST_CODE = 54
        private const val SERVICE_COMMAND_SDK_TOKEN = "SDK_TOKEN"
        private const val COMMAND_PURCHASE = "PURCHASE"
        private const val ECI_ECOMMERCE = "ECOMMERCE"
        private const val KEY_RESPONSE_CODE = "response_code"
        private const val KEY_RESPONSE_MESSAGE = "response_message"
        private const val MESSAGE_CANCELED = "Payment canceled"
        private const val MESSAGE_FAILED = "Payment failed"

        /** The open payment screen's callbacks; null when no Payfort payment is running. */
        private var callbackManager: FortCallBackManager? = null

        /**
         * Hands the payment screen's result to the running payment; onFailure runs when no payment
         * takes it.
         */
        fun setStatus(status: Status, onFailure: () -> Unit) {
            // onFailure runs when no manager is set or the manager does not report true, for
            // example after onDestroy.
            if (callbackManager?.onActivityResult(REQUEST_CODE, status.resultCode, status.data) != true) onFailure()
        }
    }
}
