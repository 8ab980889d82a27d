/*
 * Runs the screen where a user picks, adds or edits payment methods for the payment profile held
 * in the shared view model. On view creation it hides the main top bar and wires the back button,
 * the edit/done toggle and the add action. It then loads the addresses into the methods widget.
 * When a method is chosen, it is stored on the profile and passed to the detail screen. The screen
 * then either moves on with a success banner or goes back, as the saveButtonEnabled argument
 * decides.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView
import com.sysarel.businesscomponents.payment.methods.PaymentMethodsOverview
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import timber.log.Timber

class PaymentProfileMethodOverviewFragment : BasePanelFragment(R.layout.fragment_payment_profile_method_overview) {

    /**
     * Scoped to the activity, so this screen reads and changes the same profile objects as the
     * other payment-profile screens of that activity; it is created on first access, which must
     * come after the fragment is attached.
     */
    private val viewModel: PaymentProfileViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java)
    }

    private val args by navArgs<PaymentProfileMethodOverviewFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen("Select Payment Method")

        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        setupNavigation()

        // With the save flow on, the edit toggle is hidden, although setupNavigation has already
        // set its listener.
        if (args.saveButtonEnabled) {
            view.findViewById<TextView>(R.id.paymentMethodsButtonAction)?.hide()
        }

    }

    fun showPaymentProfileCreatedBanner() {
        requireActivity().showNotificationBanner(
            requireView(),
            title = getString(R.string.payment_profile_address_create_address_success_banner_title),
            message = getString(R.string.payment_profile_address_create_address_success_banner_message),
            type = FleetBanner.BannerType.Success
        )
    }

    private fun setupNavigation() {
        // The !! lookups throw unless a view exists and the layout holds these ids, so this may
        // only run from onViewCreated or later.
        view?.findViewById<ImageView>(R.id.paymentProfileMethodOverviewButtonBack)!!.setOnClickListener{
            back()
        }

        view?.findViewById<TextView>(R.id.paymentMethodsButtonAction)!!.setOnClickListener {
            // Each tap flips the widget's edit mode, and the label is then refreshed to match it.
            view?.findViewById<PaymentMethodsOverview>(R.id.paymentProfileMethodsOverview)!!.isOnEditMode = !view?.findViewById<PaymentMethodsOverview>(R.id.paymentProfileMethodsOverview)!!.isOnEditMode
            setTopBarActionText()
        }

        view?.findViewById<PaymentMethodsOverview>(R.id.paymentProfileMethodsOverview)!!.apply {
            hasSaveButton = args.saveButtonEnabled
            // The widget starts out of edit mode, so the label set next shows the edit text.
            isOnEditMode = false

            setTopBarActionText()

            onClickedAddPaymentMethod = {
                findNavController().navigate(R.id.action_fragmentPaymentProfileMethodOverview_to_paymentProfilePaymentMethodTypeSelection)
            }

            // getting the data to set the UI once the fragment is created
            viewModel.currentPaymentProfileDTO?.let {
                val currentAddress = it.address
                val paymentProfiles = viewModel.paymentProfileDTOs.map { paymentProfileDTO ->
                    paymentProfileDTO.address
                }
                // The callback receives the chosen method, assigns it to the current profile
                // object and copies its id into that profile's address.
                load(currentAddress, paymentProfiles) { paymentMethods ->
                    it.paymentMethods = paymentMethods
                    it.address = it.address.copy(
                        paymentMethodId = paymentMethods.id
                    )
                    // getBackStackEntry throws IllegalArgumentException when the detail
                    // destination is not on the back stack; that case is only logged, and the flow
                    // goes on to navigate.
                    try {
                        val navEntry =
                            findNavController().getBackStackEntry(R.id.paymentProfileDetailFragment)

                        val paymentProfileDetail =
                            this@PaymentProfileMethodOverviewFragment.childFragmentManager
                                .fragments.find { it.id == navEntry.destination.id } as PaymentProfileDetailsFragment?

                        paymentProfileDetail?.update(it)
                    } catch (e: IllegalArgumentException) {
                        Timber.e(e)
                    }

                    // In the save flow the banner is shown and the screen moves to the profiles
                    // overview with the view model's user email; otherwise it returns to the
                    // previous screen.
                    if (args.saveButtonEnabled) {
                        showPaymentProfileCreatedBanner()
                        findNavController().navigate(PaymentProfileMethodOverviewFragmentDirections.actionFragmentPaymentProfileMethodOverviewToPaymentProfileOverviewFragment(viewModel.userEmail))
                    } else {
                       back()
                    }
                }
            }
        }
    }

    private fun setTopBarActionText() {
        if (view?.findViewById<PaymentMethodsOverview>(R.id.paymentProfileMethodsOverview)?.isOnEditMode!!)
            view?.findViewById<TextView>(R.id.paymentMethodsButtonAction)!!.text =
                getString(R.string.payment_methods_overview_topbar_button_done)
        else view?.findViewById<TextView>(R.id.paymentMethodsButtonAction)!!.text =
            getString(R.string.payment_methods_overview_topbar_button_edit)
    }
}
