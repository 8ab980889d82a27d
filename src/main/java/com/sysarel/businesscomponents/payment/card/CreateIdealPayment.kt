/*
 * Creates an iDEAL payment method through a Stripe provider and saves it through the
 * activity-scoped PaymentCardViewModel, reporting the outcome through resultCallback. The caller
 * first calls the public createIdealPayment, which stores the user details and requests iDEAL
 * credentials. The credentials observer builds a StripePaymentProvider and calls the private
 * createIdealPayment to run the provider's createIdeal. That result is saved through the view
 * model, and the save observer hands the stored method back. Failures at any step reach
 * resultCallback with a FleetError and a null method.
 */
package com.sysarel.businesscomponents.payment.card

import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleRegistry
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.IdealFleet
import com.sysarel.businesscomponents.payment.paymentproviders.IdealPaymentProviderAbstract
import com.sysarel.businesscomponents.payment.paymentproviders.StripePaymentProvider
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes

/**
 * Acts as its own LifecycleOwnerView, so the two LiveData observers in init are bound to this
 * object rather than to the activity.
 */
class CreateIdealPayment(private val activity: FragmentActivity) : LifecycleOwnerView {

    override val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    init {
        onCreateCalled()
    }

    /**
     * Stays null until credentials arrive, so setupIntent does nothing before then.
     */
    var paymentProvider: IdealPaymentProviderAbstract? = null
        private set
    /**
     * A no-op by default, so results are dropped unless the caller assigns a callback.
     */
    var resultCallback: (error: FleetError?, paymentMethod: PaymentMethods?) -> Unit = { _, _ -> }
    /**
     * Holds the method handed to the view model, because the save observer's success branch
     * returns this value rather than anything from the LiveData.
     */
    private var createdPaymentMethod: PaymentMethods? = null
    private val viewModel: PaymentCardViewModel by activity.viewModels {
        PaymentInjector.component.getCardViewModelFactory()
    }

    private var gatewayId: Long? = null

    private lateinit var userEmail: String
    private lateinit var userName: String
    private lateinit var returnUrl: String

    init {
        viewModel.getPaymentCredentialsLiveData.observe(this) {
            // The view model is scoped to the activity, so a value it already holds can reach this
            // observer before the public createIdealPayment has set userEmail. Such values are
            // ignored.
            if (!::userEmail.isInitialized) return@observe
            it.handleStatus(
                onSuccess = { credentials ->
                    gatewayId = credentials?.second?.id
                    // Missing gateway credentials are reported as a generic error
                    try {
                        val apiKey = requireNotNull(credentials?.second?.apiKey)
                        val secret = requireNotNull(credentials?.first)
                        paymentProvider = StripePaymentProvider(activity, apiKey, secret)
                        createIdealPayment()
                    } catch (e: IllegalArgumentException) {
                        resultCallback(
                            FleetError(
                                message = activity.getString(R.string.default_error_message),
                                error = activity.getString(R.string.alert_error_title)
                            ),
                            null
                        )
                    }
                },
                onError = {
                    it?.let { error -> resultCallback(ErrorHandler.handleResponse(error), null) }
                }
            )
        }
        viewModel.createPaymentMethodLiveData.observe(this) {
            it.handleStatus(
                onSuccess = { resultCallback(null, createdPaymentMethod) },
                onError = { it?.let { error -> resultCallback(ErrorHandler.handleResponse(error), null) } }
            )
        }
    }

    private fun createIdealPayment() {
        paymentProvider?.apply {
            val idealData = IdealFleet()
            val billingDetails = BillingDetails(userEmail, userName)
            // A result with a null method, such as (null, null), falls through to resultCallback.
            // A null error there reaches the callback as (null, null).
            createIdeal(idealData, billingDetails, returnUrl) { paymentMethod, error ->
                paymentMethod?.copy(
                    isDefault = DEFAULT_PAYMENT_METHOD,
                    gatewayId = this@CreateIdealPayment.gatewayId,
                    paymentTypeId = PaymentTypes.IDEAL.paymentTypeId
                )?.let {
                    createdPaymentMethod = it
                    viewModel.createPaymentMethod(it)
                    // Makes the let block non-null, so the ?: branch runs only when the provider
                    // returned no method.
                    Unit
                } ?: run {
                    resultCallback(error?.let {
                        ErrorHandler.handleResponse(it)
                    }, null)
                }
            }
        }
    }

    /**
     * Must run before any credentials result is acted on, because the private overload reads these
     * lateinit fields.
     */
    fun createIdealPayment(userEmail: String, userName: String, returnUrl: String) {
        this.userEmail = userEmail
        this.userName = userName
        this.returnUrl = returnUrl

        viewModel.getPaymentCredentials(PaymentTypes.IDEAL)
    }

    /**
     * Forwards an activity result to the Stripe provider, and does nothing if no provider has been
     * built yet.
     */
    fun setupIntent(requestCode: Int, data: Intent) {
        (paymentProvider as? StripePaymentProvider)?.setupIntent(requestCode, data)
    }

    /**
     * The host calls this to end the lifecycle that both observers are bound to.
     */
    fun onDestroy() {
        onDestroyCalled()
    }

    private companion object {
        /**
         * Assigned to isDefault, so every method created here is flagged as the default.
         */
        private const val DEFAULT_PAYMENT_METHOD = 1
    }
}
