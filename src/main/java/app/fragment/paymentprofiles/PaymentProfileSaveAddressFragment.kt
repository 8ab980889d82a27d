/*
 * Shows the address form for a payment profile, prefilled from the activity-scoped view model, and
 * moves on once the form reports a saved or created profile. Both form callbacks store the
 * returned profile in the view model before navigating, so the next screen reads it from there. An
 * update goes to the detail screen. A create goes either to payment method type selection or to
 * the method overview, depending on whether any known profile has payment methods.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView
import com.sysarel.businesscomponents.form.SaveAddress

class PaymentProfileSaveAddressFragment : BasePanelFragment(R.layout.fragment_payment_profile_edit_address) {
    /**
     * Scoped to the activity so sibling fragments share this state; requireActivity() throws if
     * first read before the fragment is attached.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Payment Profile Address")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        // With no current profile the form is left empty, as for creating a new one.
        viewModel.currentPaymentProfileDTO?.let {
            this.view?.findViewById<SaveAddress>(R.id.paymentProfileEditAddress)?.updateAddress(it)
        }

        requireView().findViewById<ImageView>(R.id.paymentProfileEditAddressButtonBack).setOnClickListener {
            back()
        }

        requireView().findViewById<SaveAddress>(R.id.paymentProfileEditAddress).apply {
            // A null result is ignored, so the screen stays put.
            onUpdateAddress = {
                it?.let {
                    viewModel.currentPaymentProfileDTO = it
                    findNavController().navigate(R.id.action_paymentProfileSaveAddressFragment_to_paymentProfileDetailFragment)
                }
            }
            onCreateAddress = {
                it?.let {
                    viewModel.currentPaymentProfileDTO = it
                    // all() is true on an empty list, so with no profiles loaded this takes the
                    // type-selection path; with two profiles where one has methods it is false.
                    val isMethodsEmpty = viewModel.paymentProfileDTOs.all { currentPaymentProfileDTO ->
                        currentPaymentProfileDTO.paymentMethods == null
                    }
                    if (isMethodsEmpty) {
                        // Navigating by raw action id passes no argument Bundle, unlike the
                        // Directions factory for this action.
                        findNavController().navigate(R.id.action_paymentProfileSaveAddressFragment_to_paymentProfilePaymentMethodTypeSelection)
                    } else {
                        findNavController().navigate(PaymentProfileSaveAddressFragmentDirections.actionPaymentProfileSaveAddressFragmentToFragmentPaymentProfileMethodOverview(true))
                    }
                }
            }
        }
    }
}
