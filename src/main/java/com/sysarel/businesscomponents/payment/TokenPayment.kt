/*
 * Gets a Payfort card token for one card and its billing details. getToken stores the card and
 * billing details and asks the activity-scoped view model for a client secret. The observer
 * registered in init combines a successful secret with the stored card into PaymentData for
 * PayfortTokenPayment, and sends errors to the failure callback. Payfort's success or failure also
 * ends this owner's lifecycle.
 */
package com.sysarel.businesscomponents.payment

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleRegistry
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.businesscomponents.extension.removeEmptySpaces
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardFleet
import com.sysarel.businesscomponents.util.FleetFormat
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.payment.payfort.PayfortTokenPayment
import com.sysarel.paymentapi.model.PaymentData
import com.sysarel.paymentapi.model.PaymentResponse

class TokenPayment(
    activity: AppCompatActivity,
    private val successCallback: (PaymentResponse?) -> Unit = { },
    private val failureCallback: (FleetError) -> Unit = { }
) : LifecycleOwnerView {

    override val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    // Scoped to the activity, so other users of the same activity share this view model and its
    // client-secret LiveData.
    private val viewModel: PaymentViewModel by activity.viewModels { PaymentInjector.component.getPaymentViewModelFactory() }

    // Read by the observer, so getToken must set it before a secret arrives, or access throws.
    private lateinit var card: CardFleet
    private lateinit var billingDetails: BillingDetails

    // Each wrapped callback forwards the result first and then calls onDestroy, so the observer
    // stops after one Payfort outcome.
    private val payfortPayment = PayfortTokenPayment(activity, successCallback = { payfortResponse: PaymentResponse? ->
        successCallback.invoke(payfortResponse)
        onDestroy()
    }, failureCallback = { paymentError: String ->
        failureCallback.invoke(FleetError(message = paymentError))
        onDestroy()
    })

    init {
        // Moves the lifecycle forward before the observer below is bound to this owner.
        onCreateCalled()

        // expiryDate puts the year before the month, so if formatMonth gives 03 for year 25, the
        // value is 2503.
        viewModel.clientSecretLiveData.observe(this) { it ->
            it.handleStatus(onSuccess = { clientSecretResponse ->
                payfortPayment.getToken(
                    data = PaymentData(
                        accessCode = clientSecretResponse?.data?.clientSecret?.accessCode,
                        cardHolderName = billingDetails.name,
                        cardNumber = card.number.removeEmptySpaces(),
                        cardSecurityCode = card.cvc,
                        expiryDate = "${card.expYear}${FleetFormat.formatMonth(card.expMonth)}",
                        language = clientSecretResponse?.data?.clientSecret?.language,
                        merchantIdentifier = clientSecretResponse?.data?.clientSecret?.merchantIdentifier,
                        merchantReference = clientSecretResponse?.data?.clientSecret?.merchantReference,
                        signature = clientSecretResponse?.data?.clientSecret?.signature,
                        serviceCommand = clientSecretResponse?.data?.clientSecret?.serviceCommand
                    )
                )
            }, onError = {
                failureCallback.invoke(ErrorHandler.handleResponse(it ?: Any()))
            })
        }
    }

    // Each call overwrites the stored card and billing details, so the latest call's card is used
    // for every pending secret.
    fun getToken(cardFleet: CardFleet, fleetBillingDetails: BillingDetails) {
        this.card = cardFleet
        this.billingDetails = fleetBillingDetails
        viewModel.fetchPayfortClientSecret()
    }

    // The view-model error path never calls this, so after such an error the caller must end the
    // lifecycle itself.
    fun onDestroy() {
        onDestroyCalled()
    }
}
