package app.fragment.paymentprofiles

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileOverview

/**
 * Lists the user's payment profiles (PaymentProfileOverview loads them); a tap opens the profile's
 * details, the add button the address form of a new profile. The selection and the loaded list go
 * into the activity-scoped PaymentProfileViewModel that the following screens read.
 */
class PaymentProfileOverviewFragment : BasePanelFragment(R.layout.fragment_payment_profile_overview) {

    private val viewModel: PaymentProfileViewModel by lazy {
        // Activity scope lets the detail and address screens read the same instance.
        ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Payment Profile Overview")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This screen has its own back button, so the shared top bar is hidden.
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        // An e-mail in the arguments replaces the shared one; without it the earlier value stays.
        arguments?.getString(ARG_USER_EMAIL)?.let { viewModel.userEmail = it }

        view.findViewById<ImageView>(R.id.paymentProfileOverviewButtonBack).setOnClickListener {
            back()
        }

        // PaymentProfileOverview holds a view model of its own, so this screen's is named outright.
        val viewModel = this.viewModel
        view.findViewById<PaymentProfileOverview>(R.id.paymentProfileOverview).apply {
            // The tapped profile and the whole list are stored before navigating, since the next
            // screen reads both from the view model.
            onClickedItem = { paymentProfileDTO, paymentProfileDTOs ->
                viewModel.currentPaymentProfileDTO = paymentProfileDTO
                viewModel.paymentProfileDTOs = paymentProfileDTOs
                findNavController().navigate(R.id.action_paymentProfileOverviewFragment_to_paymentProfileDetailFragment)
            }
            // A new profile starts with an empty address form.
            onClickedAdd = { paymentProfileDTOs ->
                viewModel.currentPaymentProfileDTO = null
                viewModel.paymentProfileDTOs = paymentProfileDTOs
                findNavController().navigate(R.id.action_paymentProfileOverviewFragment_to_paymentProfileSaveAddressFragment)
            }
        }
    }

    companion object {
        /**
         * Must equal the key SubscriptionDetailFragment puts into the bundle for this screen.
         */
        private const val ARG_USER_EMAIL = "userEmail"
    }
}
