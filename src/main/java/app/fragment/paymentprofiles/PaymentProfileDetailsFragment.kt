/*
 * Shows one payment profile held in the activity-scoped PaymentProfileViewModel and turns the
 * detail view's callbacks into navigation. The view model is shared with the destination
 * fragments, so the edit and add handlers write the chosen DTO into currentPaymentProfileDTO
 * before they navigate. Updating or deleting a payment method returns to the previous screen.
 * update lets a caller push a new DTO into the detail view once the view exists.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDetail

class PaymentProfileDetailsFragment : BasePanelFragment(R.layout.fragment_payment_profile_details) {

    /**
     * Scoped to the activity rather than to this fragment, so values set here outlive the
     * navigation to other screens; lazy delays requireActivity until first use.
     */
    private val viewModel: PaymentProfileViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Payment Profile Detail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The main top bar is hidden because this layout carries its own title text and back
        // image.
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        // When there is no current DTO or no address, the title is null and the text shows empty.
        requireView().findViewById<TextView>(R.id.paymentProfileDetailsTextToolbar)
            .text = viewModel.currentPaymentProfileDTO?.address?.title

        requireView().findViewById<ImageView>(R.id.paymentProfileDetailsButtonBack)
            .setOnClickListener {
                back()
            }

        // Button behaviour
        val detail = requireView().findViewById<PaymentProfileDetail>(R.id.paymentProfileDetails)
        // With no current DTO, the detail view is not given a profile here.
        viewModel.currentPaymentProfileDTO?.let { detail.updatePaymentProfile(it) }
        // A null address keeps the user on this screen; only a non-null one goes back.
        detail.onPaymentMethodUpdatedCallback = { address ->
            if (address != null) {
                back()
            }
        }
        detail.onPaymentMethodDeletedCallback = {
            back()
        }
        // This navigation passes no arguments, so the DTO reaches the next screen only through the
        // shared view model, which is why it is assigned first.
        detail.onEditAddressIconClicked = { dto ->
            viewModel.currentPaymentProfileDTO = dto
            findNavController().navigate(R.id.action_paymentProfileDetailFragment_to_paymentProfileSaveAddressFragment)
        }
        // Editing opens the method overview with saveButtonEnabled set to false.
        detail.onEditPaymentMethodIconClicked = { dto ->
            viewModel.currentPaymentProfileDTO = dto
            findNavController().navigate(
                PaymentProfileDetailsFragmentDirections.actionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(
                    false
                )
            )
        }
        // If every profile already has non-null paymentMethods, the method overview opens; all is
        // also true for an empty list. Otherwise the type selection opens by raw action id, with
        // no arguments passed.
        detail.onAddPaymentMethodIconClicked = { dto ->
            viewModel.currentPaymentProfileDTO = dto

            if (viewModel.paymentProfileDTOs.all { it.paymentMethods != null }) {
                findNavController().navigate(
                    PaymentProfileDetailsFragmentDirections.actionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(
                        false
                    )
                )
            } else {
                findNavController().navigate(R.id.action_paymentProfileDetailFragment_to_paymentProfilePaymentMethodTypeSelection)
            }
        }
    }

    /**
     * requireView throws IllegalStateException if this is called before onViewCreated or after the
     * view is destroyed.
     */
    fun update(paymentDto: PaymentProfileDTO) {
        requireView().findViewById<PaymentProfileDetail>(R.id.paymentProfileDetails)
            .updatePaymentProfile(paymentDto)
    }
}
