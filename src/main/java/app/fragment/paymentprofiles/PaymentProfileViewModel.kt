/*
 * Plain mutable state for the payment-profile flow, shared by fragments through the
 * activity-scoped provider.
 */
package app.fragment.paymentprofiles

import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO

class PaymentProfileViewModel : ViewModel() {
    var isRegistration = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var userEmail: String
    var currentPaymentProfileDTO: PaymentProfileDTO? = null
    var paymentProfileDTOs: List<PaymentProfileDTO> = emptyList()
}
