/*
 * Loads payment data through FleetAPI and exposes each result as LiveData for the UI. Each request
 * runs through toResource, posts its Resource into a private MutableLiveData, and is registered
 * with compositeDisposable so onCleared can drop it. For Payfort, fetchPayfortPaymentResponse
 * fills five private sources, and payfortPaymentLiveData zips, filters and reduces them into one
 * PaymentData resource whose status reflects all five. The Stripe flow zips two requests into one
 * PaymentResponse. Adding a method, deleting a method and fetching the Payfort secret each post to
 * their own public stream.
 */
package com.sysarel.businesscomponents.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.extension.distinct
import com.sysarel.businesscomponents.extension.flatMap
import com.sysarel.businesscomponents.extension.map
import com.sysarel.businesscomponents.extension.zip
import com.sysarel.businesscomponents.util.ResourceStateResolver
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.toFleetError
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Invoice
import com.sysarel.fleetapi.model.Language
import com.sysarel.fleetapi.model.PayfortClientSecret
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Status
import com.sysarel.fleetapi.model.User
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject

/**
 * Handles payment related actions.
 *
 * @param api: Instance of [FleetAPI]
 */
class PaymentViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    companion object {
        private const val LANGUAGE_CODE_ENGLISH = "en"
        private const val LANGUAGE_CODE_ARABIC = "ar"
        /**
         * Prefix used by generateMerchantExtra, which appends the user id and a trailing semicolon
         * after it.
         */
        private const val MERCHANT_EXTRA_STRING = "paymentType,2;userId,"
        /**
         * A payment method is kept in PaymentData only when its isDefault equals this value.
         */
        private const val DEFAULT_PAYMENT_METHOD = 1
    }

    /**
     * Every subscription started in this class is added here, so one clear in onCleared drops them
     * all.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * These five sources are written only by the private fetch methods and read only through the
     * zip chain of payfortPaymentLiveData.
     */
    private val paymentGatewayLiveData = MutableLiveData<Resource<BaseResponse<PaymentGateway?>>>()
    private val paymentMethodsLiveData = MutableLiveData<Resource<BaseResponse<List<PaymentMethods>>>>()
    private val invoicesLiveData = MutableLiveData<Resource<BaseResponse<List<Invoice>>>>()
    private val userLiveData = MutableLiveData<Resource<User>>()
    private val languageLiveData = MutableLiveData<Resource<BaseResponse<List<Language>>>>()

    private val paymentMutableLiveData = MutableLiveData<Resource<Any>>()
    /**
     * Each public stream is a read-only view of a private mutable source, so only this class can
     * post to it.
     */
    val paymentLiveData: LiveData<Resource<Any>> = paymentMutableLiveData.asLiveData()

    private val paymentResponseMutableLiveData = MutableLiveData<Resource<PaymentResponse>>()
    val paymentResponseLiveData: LiveData<Resource<PaymentResponse>> = paymentResponseMutableLiveData.asLiveData()

    private val deletePaymentMutableLiveData = MutableLiveData<Resource<BaseResponse<Any?>>>()
    val deletePaymentLiveData: LiveData<Resource<BaseResponse<Any?>>> = deletePaymentMutableLiveData.asLiveData()

    private val clientSecretMutableLiveData = SingleLiveEvent<Resource<BaseResponse<PayfortClientSecret>>>()
    val clientSecretLiveData: LiveData<Resource<BaseResponse<PayfortClientSecret>>> = clientSecretMutableLiveData.asLiveData()

    /**
     * Data class for paymentGateway, paymentMethods, invoices, user and languageCode
     */
    data class PaymentData(
            val paymentGateway: PaymentGateway?,
            val paymentMethods: List<PaymentMethods>,
            val invoices: List<Invoice>?,
            val user: User?,
            val languageCode: String?
    )

    /**
     * Data class for gatewayId, apiKey and clientSecret.
     */
    data class PaymentResponse(
            var gatewayId: Long? = 0L,
            var apiKey: String? = "",
            var clientSecret: String? = ""
    )

    /**
     * Chaining zip four times builds left-nested pairs, so the gateway resource sits four first
     * levels deep and the languages resource is the outermost second.
     */
    val payfortPaymentLiveData: LiveData<Resource<PaymentData>> =
            paymentGatewayLiveData
                    .zip(paymentMethodsLiveData)
                    .zip(invoicesLiveData)
                    .zip(userLiveData)
                    .zip(languageLiveData)
                    .map { zip ->
                        val paymentGatewayResource = zip.first.first.first.first
                        val paymentMethodsResource = zip.first.first.first.second
                        val invoicesResource = zip.first.first.second
                        val userResource = zip.first.second
                        val languageResource = zip.second

                        // Only invoices whose status is NEEDS_AUTHORIZATION are kept. Unlike the
                        // methods list, invoices stay null when that resource has no data.
                        val invoices = invoicesResource.data?.data?.filter { it.status == Status.NEEDS_AUTHORIZATION }
                        // Only methods whose isDefault equals 1 are kept, and a missing response
                        // gives an empty list instead of null.
                        val paymentMethods = paymentMethodsResource.data?.data?.filter { it.isDefault == DEFAULT_PAYMENT_METHOD } ?: emptyList()
                        // The combined state is derived from all five resources. Its second
                        // element carries the error that is passed on in the ERROR case.
                        val resourceCombinedState = ResourceStateResolver.resourceCombinedState(zip.flatMap { })

                        // Arabic if that is the user's language, English otherwise
                        val deviceLanguage = languageResource.data?.data?.firstOrNull {
                            // Example: a user languageId "2" and a language with id 2 and code
                            // "ar" give "ar". If the matching entry has any other code, or nothing
                            // matches, the result is "en".
                            it.languageId.toString() == userResource.data?.languageId && it.code == LANGUAGE_CODE_ARABIC
                        }?.code ?: LANGUAGE_CODE_ENGLISH

                        // Needed data for payfort payment method.
                        val paymentData = PaymentData(paymentGatewayResource.data?.data, paymentMethods, invoices, userResource.data, deviceLanguage)

                        // In every state the partly filled PaymentData is attached, so observers
                        // can show data that has already loaded while other sources are still
                        // loading or have failed.
                        when (resourceCombinedState.first) {
                            Resource.Status.SUCCESS -> Resource.success(paymentData)
                            Resource.Status.ERROR -> Resource.error(error = resourceCombinedState.second, data = paymentData)
                            Resource.Status.LOADING -> Resource.loading(paymentData)
                        }
                    }
                    .distinct

    /**
     * Fetch Stripe client secret
     */
    fun fetchStripeClientSecret() {
        // Both requests are zipped, so the Stripe gateway fetch and the Stripe setup fetch are
        // reported together as one resource.
        api.payment
                .fetchPaymentGateways(PaymentGateways.STRIPE.providerName)
                .zipWith(api.payment.fetchStripeSetup())
                .toResource {

                    // The gateway id and api key come from the first zipped response and the
                    // client secret from the second. A null at any level leaves that field null
                    // rather than using its default.
                    val paymentResponse = PaymentResponse(
                            gatewayId = it.data?.first?.data?.id,
                            apiKey = it.data?.first?.data?.apiKey,
                            clientSecret = it.data?.second?.data?.clientSecret
                    )

                    // The posted status follows the combined resource state.
                    paymentResponseMutableLiveData.postValue(when (it.status) {
                        // The same PaymentResponse is attached in all three states, so a failure
                        // still exposes whatever fields were present.
                        Resource.Status.SUCCESS -> Resource.success(paymentResponse)
                        Resource.Status.ERROR -> Resource.error(error = it.error, data = paymentResponse)
                        Resource.Status.LOADING -> Resource.loading(paymentResponse)
                    })
                }.disposeWith(compositeDisposable)
    }

    fun addPaymentMethod(paymentMethod: PaymentMethods) {
        // Success here depends on whether the wrapped response is present, not on the resource
        // status. A non-null response posts success with its inner data; otherwise an error with a
        // null payload is posted.
        api.payment.addPaymentMethod(paymentMethod)
                .toResource {
                    it.data?.let { response ->
                        paymentMutableLiveData.postValue(Resource.success(data = response.data))
                    } ?: paymentMutableLiveData.postValue(Resource.error(error = Exception(it.data?.toFleetError("Something went wrong")?.message), data = null))
                }.disposeWith(compositeDisposable)
    }

    fun deletePaymentMethods(paymentMethodId: Long) {
        api.payment.deletePaymentMethods(paymentMethodId)
                .toResource {
                    // The resource is forwarded unchanged, including its loading and error states.
                    deletePaymentMutableLiveData.postValue(it)
                }.disposeWith(compositeDisposable)
    }

    /**
     * Fetch required data for payfort.
     * The combined result is emitted through [payfortPaymentLiveData].
     */
    fun fetchPayfortPaymentResponse() {
        // Starts all five requests that feed payfortPaymentLiveData. If any of them is left out,
        // its source stays empty and the zip has nothing to pair with it.
        fetchPayFortPaymentGateway()
        fetchPaymentMethods()
        fetchInvoices()
        fetchCurrentUserInfo()
        fetchLanguages()
    }

    /**
     * Generates the merchant extra string for the given user.
     *
     * @param userId: Current user identifier
     */
    fun generateMerchantExtra(userId: Int?): String {
        // Example: userId 42 gives "paymentType,2;userId,42;". A null id is concatenated as the
        // text null.
        return MERCHANT_EXTRA_STRING + userId + ";"
    }

    /**
     * Fetches the payment gateway for Payfort and posts it to [paymentGatewayLiveData].
     */
    private fun fetchPayFortPaymentGateway() {
        api.payment
                .fetchPaymentGateways(PaymentGateways.PAYFORT.providerName)
                .toResource {
                    // Supplies the gateway slot of the zip. Its inner data becomes
                    // PaymentData.paymentGateway.
                    paymentGatewayLiveData.postValue(it)
                }.disposeWith(compositeDisposable)
    }

    private fun fetchPaymentMethods() {
        api.payment
                .fetchPaymentMethods()
                .toResource {
                    // Supplies the methods slot, which is later filtered down to the entries whose
                    // isDefault matches DEFAULT_PAYMENT_METHOD.
                    paymentMethodsLiveData.postValue(it)
                }.disposeWith(compositeDisposable)
    }

    private fun fetchInvoices() {
        api.invoice
                .getInvoices()
                .toResource {
                    // Supplies the invoices slot. The full list is posted here and filtered only
                    // in the zip mapping.
                    invoicesLiveData.postValue(it)
                }.disposeWith(compositeDisposable)
    }

    private fun fetchCurrentUserInfo() {
        api.user
                .me()
                .toResource {
                    // The user resource provides both PaymentData.user and the languageId that is
                    // used to pick the language code.
                    userLiveData.postValue(it)
                }.disposeWith(compositeDisposable)
    }

    private fun fetchLanguages() {
        api.language
                .getLanguages()
                .toResource {
                    // This list is searched in the zip mapping for an Arabic entry whose id
                    // matches the user's language.
                    languageLiveData.postValue(it)
                }.disposeWith(compositeDisposable)
    }

    /**
     * Fetch Payfort client secret
     */
    fun fetchPayfortClientSecret() {
        // Unlike the Stripe flow, the Payfort setup is fetched on its own and its resource is
        // posted unchanged.
        api.payment.fetchPayfortSetup()
                .toResource {
                    clientSecretMutableLiveData.postValue(it)
                }.disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every tracked subscription, so requests that have not yet finished no
        // longer post to the LiveData fields.
        compositeDisposable.clear()
    }
}
