/*
 * Creates a Bancontact payment method for an activity. The public createBancontactPayment stores
 * the user details and asks the view model for BANCONTACT credentials. When they arrive, a
 * StripePaymentProvider is built and the private overload asks it to create the method. That
 * result, tagged with the gateway id, default flag and payment type, goes to the view model, and
 * its confirmation reports through resultCallback. Observers are bound to this object's own
 * lifecycleRegistry, so callers should set resultCallback first, forward activity results through
 * setupIntent and call onDestroy at the end.
 */
package com.sysarel.businesscomponents.payment.card

import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleRegistry
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.businesscomponents.payment.paymentproviders.BancontactPaymentProviderAbstract
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.StripePaymentProvider
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes

class CreateBancontactPayment(private val activity: FragmentActivity) :
    LifecycleOwnerView {
    override val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    /**
     * Scoped to the activity, so its LiveData may already hold a value from an earlier request,
     * delivered as soon as observe runs.
     */
    private val viewModel: PaymentCardViewModel by activity.viewModels { PaymentInjector.component.getCardViewModelFactory() }

    private lateinit var returnUrl: String
    private lateinit var userName: String
    private lateinit var userEmail: String
    var paymentProvider: BancontactPaymentProviderAbstract? = null
        private set
    /**
     * Gets an error and null, or null and the created method; a provider failure with no exception
     * passes null for both.
     */
    var resultCallback: (error: FleetError?, createdPaymentMethod: PaymentMethods?) -> Unit =
        { error, createdPaymentMethod -> }


    /**
     * Taken from the credentials response and copied onto the created method.
     */
    private var gatewayId: Long? = null

    private var createdPaymentMethod: PaymentMethods? = null

    init {
        onCreateCalled()
        // The check below drops emissions that arrive before the public createBancontactPayment
        // has set the user details.
        viewModel.getPaymentCredentialsLiveData.observe(this) { res ->
            if (!::userEmail.isInitialized) return@observe
            res.handleStatus(
                { value ->
                    gatewayId = value?.second?.id
                    // Needs both the api key in value.second and value.first; if either is null,
                    // the generic error goes to the callback instead.
                    if (value?.second?.apiKey != null && value.first != null) {
                        paymentProvider =
                            StripePaymentProvider(activity, value.second?.apiKey!!, value.first!!)
                        createBancontactPayment()
                    } else {
                        resultCallback.invoke(
                            FleetError(
                                message = activity.getString(R.string.default_error_message),
                                error = activity.getString(R.string.alert_error_title)
                            ),
                            null
                        )

                    }
                },
                { value ->
                    value?.let { resultCallback.invoke(ErrorHandler.handleResponse(it), null) }
                }

            )
        }

        // On success this reports the stored createdPaymentMethod, not the backend's response
        // value.
        viewModel.createPaymentMethodLiveData.observe(this) { res ->
            res.handleStatus({ value ->
                resultCallback.invoke(null, createdPaymentMethod)
            }, { value ->
                value?.let {
                    resultCallback.invoke(ErrorHandler.handleResponse(it), null)
                }
            })
        }
    }

    /**
     * The fields are set before the request because the credentials observer reads them and
     * ignores results until userEmail is set.
     */
    fun createBancontactPayment(
        userEmail: String,
        userName: String,
        returnUrl: String

    ) {
        this.userEmail = userEmail
        this.userName = userName
        this.returnUrl = returnUrl

        viewModel.getPaymentCredentials(PaymentTypes.BANCONTACT)
    }

    /**
     * Does nothing if paymentProvider is null; otherwise the provider's callback gives either a
     * method or an exception.
     */
    private fun createBancontactPayment() {
        paymentProvider?.createBancontact(
            BillingDetails(
                userEmail, userName

            ),
            returnUrl
        ) { paymentMethod, e ->
            if (paymentMethod != null) {
                // The created method is stored so it can be reported once the backend confirms it
                val method = paymentMethod.copy(
                    gatewayId = gatewayId,
                    isDefault = DEFAULT_PAYMENT_METHOD,
                    paymentTypeId = PaymentTypes.BANCONTACT.paymentTypeId
                )
                // Saved before the backend call so the createPaymentMethodLiveData observer can
                // report it on success.
                createdPaymentMethod = method
                viewModel.createPaymentMethod(method)
            } else {
                resultCallback.invoke(
                    e?.let {
                        ErrorHandler.handleResponse(
                            it
                        )
                    }, null
                )

            }
        }
    }

    /**
     * Forwards only to a Stripe provider; before the credentials arrive paymentProvider is null
     * and the result is dropped.
     */
    fun setupIntent(requestCode: Int, data: Intent) {
        val provider = paymentProvider
        if (provider is StripePaymentProvider) {
            provider.setupIntent(requestCode, data)
        }
    }

    /**
     * Counterpart to the onCreateCalled call in init, ending this owner's lifecycle.
     */
    fun onDestroy() {
        onDestroyCalled()
    }

    private companion object {
        /**
         * Sent as isDefault, so every method created here is marked as the default.
         */
        private const val DEFAULT_PAYMENT_METHOD = 1
    }
}
