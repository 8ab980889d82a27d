/*
 * Creates InvoicePayment instances that report into shared singleton state. When a payment
 * succeeds or fails, it clears isPaymentActive and posts a FleetError to a single-event LiveData
 * that observers read through getNotificationLiveData. On success that FleetError carries a
 * SUCCESS status; on failure it is the returned error. checkAuthorizationPayment sets the active
 * flag before it starts authorization, so repeated calls are ignored while one is pending.
 * onDestroy acts only on the most recently created payment.
 */
package app.handler

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

import com.sysarel.businesscomponents.payment.InvoicePayment
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.payment.extension.asLiveData

object PaymentHandler {
    /**
     * Observers compare a FleetError's status with this value to tell a success notice from a real
     * error.
     */
    const val STATUS_SUCCESS = "SUCCESS"
    private const val MESSAGE_SUCCESS = "Payment successful"

    private var invoicePayment: InvoicePayment? = null
    internal var isPaymentActive = false
    internal val notificationMutableLiveData = SingleLiveEvent<FleetError>()
    private val notificationLiveData = notificationMutableLiveData.asLiveData()

    fun getNotificationLiveData(): LiveData<FleetError> = notificationLiveData

    fun createPayment(
        activity: AppCompatActivity,
        authorizationCallback: () -> Unit
    ): InvoicePayment {
        val payment = InvoicePayment(
            activity = activity,
            successCallback = { _ ->
                isPaymentActive = false
                notificationMutableLiveData.postValue(
                    FleetError(
                        status = STATUS_SUCCESS,
                        message = MESSAGE_SUCCESS
                    )
                )
            },
            failureCallback = { error, isSuccessful ->
                isPaymentActive = false
                if (isSuccessful) {
                    // A failure reported with isSuccessful true is not posted as an error; the
                    // caller's authorizationCallback runs instead.
                    authorizationCallback()
                } else {
                    notificationMutableLiveData.postValue(error)
                }
            }
        )

        // Later calls replace this reference, so onDestroy only reaches the latest payment.
        invoicePayment = payment

        return payment
    }

    fun checkAuthorizationPayment(invoicePayment: InvoicePayment) {
        if (!isPaymentActive) {
            isPaymentActive = true
            invoicePayment.checkAuthorization()
        }
    }

    fun onDestroy() {
        invoicePayment?.onDestroy()
    }
}
