/*
 * Runs FleetAPI calls for addresses and payment methods and publishes each outcome on its own
 * event. Every request method first posts a loading Resource with null data. It then observes the
 * call on the main thread and hands it to toResource, whose callback posts the final Resource. All
 * subscriptions go into one CompositeDisposable, which onCleared clears. getPaymentProfiles is the
 * only method that combines two calls, matching each address to a payment method by id.
 */
package com.sysarel.businesscomponents.payment.profiles

import android.content.Context
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.payment.methods.PaymentMethodsOverviewDTO
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject

/**
 * Payment profiles are the customer's addresses, each with the payment method it names. One instance serves
 * all views of the activity, and a view starts observing when attached, before its fragment gives it its data:
 * each result is a single-shot event, so a view made later does not get an earlier screen's result.
 */
class PaymentProfilesViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    /**
     * Holds every subscription started here; clearing it in onCleared disposes pending calls so
     * their results are not posted afterwards.
     */
    private val compositeDisposable = CompositeDisposable()

    private val paymentProfilesMutableLiveData = SingleLiveEvent<Resource<List<PaymentProfileDTO>>>()
    val getPaymentLiveData = paymentProfilesMutableLiveData.asLiveData()

    private val createAddressMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Address>>>()
    val createAddressLiveData = createAddressMutableLiveData.asLiveData()

    private val updateAddressMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Address>>>()
    val updateAddressLiveData = updateAddressMutableLiveData.asLiveData()

    private val deleteAddressMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Nothing>>>()
    val deleteAddressLiveData = deleteAddressMutableLiveData.asLiveData()

    private val paymentMethodsOverviewMutableLiveData = SingleLiveEvent<Resource<List<PaymentMethodsOverviewDTO>>>()
    val getPaymentMethodsOverviewDTOsLiveData = paymentMethodsOverviewMutableLiveData.asLiveData()

    private val deletePaymentMethodMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Any?>>>()
    val deletePaymentMethodsLiveData = deletePaymentMethodMutableLiveData.asLiveData()

    fun getPaymentProfiles() {
        // postValue hands the value to the main thread, where SingleLiveEvent's setValue marks it
        // pending for one delivery.
        paymentProfilesMutableLiveData.postValue(Resource.loading(null))
        // zipWith waits for both calls and pairs their results, and an error in either ends the
        // pair. Each address takes the first method whose id equals its paymentMethodId, or null.
        // For example, addresses pointing at 7 and 9 with methods 7 and 8 give one profile with a
        // method and one without. A null address list becomes an empty list.
        api.address.getAddresses()
            .zipWith(api.payment.fetchPaymentMethods())
            .observeOnMain()
            .toResource { res ->
                val profiles = res.data?.let { (addresses, methods) ->
                    addresses.data.orEmpty().map { address ->
                        PaymentProfileDTO(address, methods.data?.firstOrNull { it.id == address.paymentMethodId })
                    }
                }
                // Keeps the paired call's status and error but replaces its data with the
                // profiles, so loading, success and error all go out on the same event.
                paymentProfilesMutableLiveData.postValue(Resource(res.status, profiles, res.error))
            }
            .disposeWith(compositeDisposable)
    }

    fun createAddress(address: Address) {
        createAddressMutableLiveData.postValue(Resource.loading(null))
        api.address.createAddress(address)
            .observeOnMain()
            .toResource { createAddressMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    /**
     * The address is sent under its own id.
     */
    fun updateAddress(address: Address) {
        updateAddressMutableLiveData.postValue(Resource.loading(null))
        // When addressId is null, the path id falls back to 0 while the body still carries the
        // address.
        api.address.updateAddress(address.addressId ?: 0L, address)
            .observeOnMain()
            .toResource { updateAddressMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    fun deleteAddress(addressId: Long) {
        deleteAddressMutableLiveData.postValue(Resource.loading(null))
        api.address.deleteAddress(addressId)
            .observeOnMain()
            .toResource { deleteAddressMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    fun getPaymentMethodsOverviewDTOs() {
        paymentMethodsOverviewMutableLiveData.postValue(Resource.loading(null))
        // Each entry is wrapped in a PaymentMethodsOverviewDTO in the order received. If either
        // the response or its data is null, the posted list is null, not empty.
        api.payment.fetchPaymentMethods()
            .observeOnMain()
            .toResource { res ->
                paymentMethodsOverviewMutableLiveData.postValue(
                    Resource(res.status, res.data?.data?.map { PaymentMethodsOverviewDTO(it) }, res.error)
                )
            }
            .disposeWith(compositeDisposable)
    }

    fun deletePaymentMethod(paymentMethodId: Long) {
        deletePaymentMethodMutableLiveData.postValue(Resource.loading(null))
        api.payment.deletePaymentMethods(paymentMethodId)
            .observeOnMain()
            .toResource { deletePaymentMethodMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    /**
     * The kind of the payment method (card, SEPA direct debit, PayPal, ...), or null without one.
     */
    fun getPaymentMethodDetails(context: Context, paymentMethods: PaymentMethods?): String? =
        paymentMethods?.let {
            // A null paymentTypeId gives the unknown-type string, while a null paymentMethods
            // returns null without reading any string. The when is an expression with no else, so
            // a new PaymentTypes value will not compile until it is mapped here.
            when (it.paymentTypeId?.let(PaymentTypes::getById)) {
                PaymentTypes.CREDIT_CARD -> R.string.payment_profile_payment_method_type_creditcard
                PaymentTypes.DIRECT_DEBIT -> R.string.payment_profile_payment_method_type_sepa_debitcard
                PaymentTypes.PAYPAL -> R.string.payment_profile_payment_method_type_paypal
                PaymentTypes.IDEAL -> R.string.payment_profile_payment_method_type_ideal
                PaymentTypes.BANCONTACT -> R.string.payment_profile_payment_method_type_bancontact
                null -> R.string.default_unknown_string
            }.let(context::getString)
        }

    /**
     * Clearing disposes every call still running, so none posts to the events after the owner is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
