/*
 * Connects an activity to PaymentViewModel's token flow. getToken starts the request, and the
 * observer set up in init passes each outcome to successCallback or failureCallback, so the
 * instance must live as long as the activity waits for a token.
 */
package com.sysarel.payment.payfort

import androidx.appcompat.app.AppCompatActivity
import com.sysarel.payment.PaymentViewModel
import com.sysarel.payment.di.PaymentInjector
import com.sysarel.payment.extension.handleStatus
import com.sysarel.paymentapi.model.PaymentData
import com.sysarel.paymentapi.model.PaymentResponse

/**
 * Turns card data into a Payfort token through Payfort's token page; the request is signed by the
 * backend.
 */
class PayfortTokenPayment(
    private val activity: AppCompatActivity,
    private val successCallback: (PaymentResponse?) -> Unit,
    private val failureCallback: (String) -> Unit
) {

    /**
     * Built directly through the payment component's factory rather than a ViewModelProvider, so
     * the view model is not kept across configuration changes.
     */
    private val viewModel: PaymentViewModel =
        PaymentInjector.component.viewModelFactory.create(PaymentViewModel::class.java)

    init {
        // Observed with the activity as owner, so callbacks stop once it is destroyed; an error
        // with no value reports MESSAGE_FAILED.
        viewModel.tokenLiveData.observe(activity) {
            it.handleStatus(
                onSuccess = successCallback,
                onError = { error -> failureCallback(error?.toString() ?: MESSAGE_FAILED) }
            )
        }
    }

    fun getToken(data: PaymentData) {
        viewModel.getToken(data)
    }

    companion object {
        private const val MESSAGE_FAILED = "Card could not be tokenized"
    }
}
