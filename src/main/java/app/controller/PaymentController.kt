/*
 * Wraps FleetAPI payment calls as Observables: adding a payment method, fetching a Stripe client
 * secret, and looking up a gateway by name.
 */
package app.controller

import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentMethods
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class PaymentController @Inject constructor(private val fleetAPI: FleetAPI) {

    companion object {
        private const val CREATED_STATUS = "CREATED"
    }

    /**
     * Emits true only when the response status is exactly CREATED, case-sensitive; any other
     * status emits false rather than an error.
     */
    fun createPaymentMethod(paymentMethods: PaymentMethods): Observable<Boolean> = fleetAPI
        .payment
        .addPaymentMethod(paymentMethods)
        .map { it.status == CREATED_STATUS }
        .toObservable()
        .observeOn(AndroidSchedulers.mainThread())

    fun getStripeClientSecret(): Observable<String> = fleetAPI
        .payment
        .fetchStripeSetup()
        .map { it.data.clientSecret }
        .toObservable()
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Picks the first gateway whose name equals gatewayName. Unlike the other two calls, it does
     * not switch to the main thread, so subscribers stay on the thread the API emits on.
     */
    fun getPaymentGateway(gatewayName: String): Observable<PaymentGateway?> = fleetAPI
        .payment
        .fetchPaymentGateways()
        .map { it.data.find { it.name == gatewayName } }
        .toObservable()

}
