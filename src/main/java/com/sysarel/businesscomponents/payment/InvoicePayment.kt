/*
 * Connects a PaymentViewModel to a PayfortPayment. checkAuthorization asks the view model to fetch
 * payment data, and the observer set up in init handles the result: it either configures Payfort
 * and starts a one-time payment, or reports a failure. The object is its own lifecycle owner, so
 * onDestroy must be called to end the observation and release Payfort. failureCallback's Boolean
 * is true only when no gateway came back.
 */
package com.sysarel.businesscomponents.payment

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleRegistry
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.payment.payfort.PayfortConfig
import com.sysarel.payment.payfort.PayfortPayment
import com.sysarel.payment.payfort.PayfortPaymentData
import com.sysarel.paymentapi.model.PaymentResponse

class InvoicePayment(
    private val activity: AppCompatActivity,
    private val successCallback: (PaymentResponse?) -> Unit = {},
    internal val failureCallback: (FleetError, Boolean) -> Unit = { _, _ -> }
) : LifecycleOwnerView {

    companion object {
        private const val AUTHORIZATION_NOT_REQUIRED_ERROR = "Authorization not required"
    }

    override val lifecycleRegistry by lazy { LifecycleRegistry(this) }
    // Obtained through activity.viewModels, so it is scoped to the activity. It is first touched
    // in init.
    private val viewModel: PaymentViewModel by activity.viewModels(factoryProducer = {
        PaymentInjector.component.getPaymentViewModelFactory()
    })

    // Payfort reports failures as a message string, which is wrapped in a FleetError and sent with
    // the flag false.
    internal val payfortPayment = PayfortPayment(
        activity,
        successCallback,
        { failureCallback(FleetError(message = it), false) }
    )

    init {
        // Moves this owner's lifecycle forward before the observer is attached; the observer is
        // tied to this object, not to the activity.
        onCreateCalled()
        viewModel.payfortPaymentLiveData.observe(this@InvoicePayment) {
            it.handleStatus(
                onSuccess = { paymentData ->
                    var isAuthorizationRequired = false
                    paymentData?.paymentGateway?.let { gateway ->
                        // A present gateway means authorization is required, even if its config is incomplete
                        isAuthorizationRequired = true
                        // If any of these four values is null, no payment is requested and no
                        // failure is reported, because isAuthorizationRequired is already true.
                        if (gateway.accessCode != null && gateway.merchantIdentifier != null && gateway.shaRequestPhrase != null && paymentData.languageCode != null) {
                            payfortPayment.init(
                                PayfortConfig(
                                    gateway.accessCode!!,
                                    gateway.merchantIdentifier!!,
                                    gateway.shaRequestPhrase!!,
                                    paymentData.languageCode
                                )
                            )
                            // With invoices [A, B], the amount, currency and id all come from A.
                            payfortPayment.requestOneTimePayment(paymentData.toPayfortPaymentData())
                        }
                    }
                    if (!isAuthorizationRequired) {
                        // Reached when the payment data or its gateway is null. The true flag
                        // separates this case from real errors.
                        failureCallback(FleetError(message = AUTHORIZATION_NOT_REQUIRED_ERROR), true)
                    }
                },
                onError = {
                    failureCallback(ErrorHandler.handleResponse(it ?: Any()), false)
                }
            )
        }
    }

    // Only the first invoice and first payment method are used; an empty list leaves its fields null.
    internal fun PaymentViewModel.PaymentData.toPayfortPaymentData(): PayfortPaymentData {
        return PayfortPaymentData(
            PaymentResponse(
                amount = invoices?.firstOrNull()?.isoTotalPrice?.toString(),
                currencyIsoCode = invoices?.firstOrNull()?.currencyCode,
                languageCode = languageCode,
                invoiceId = invoices?.firstOrNull()?.invoiceId,
                token = paymentMethods.firstOrNull()?.token,
                customerEmail = user?.email,
                merchantExtra = viewModel.generateMerchantExtra(user?.userId)
            )
        )
    }

    fun checkAuthorization() {
        // The result arrives only through the observer registered in init.
        viewModel.fetchPayfortPaymentResponse()
    }

    fun onDestroy() {
        // Called first, so the observer from init stops together with this owner's lifecycle.
        onDestroyCalled()
        payfortPayment.onDestroy()
    }
}
