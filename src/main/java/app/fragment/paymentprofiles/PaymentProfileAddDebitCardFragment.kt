/*
 * Hosts the direct debit entry component for adding a payment method, and shares the
 * activity-scoped PaymentProfileViewModel with the other payment profile screens. On view creation
 * it hides the main top bar, initialises the component with the user's email, and wires the back
 * button and the result callback. Activity results with data are passed on to the component. On
 * new payment methods it updates the current profile, shows a success banner and either opens the
 * method overview, pops back to webFragment, or goes back with an error. On an error it shows an
 * error banner and goes back.
 */
package app.fragment.paymentprofiles

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView
import com.sysarel.businesscomponents.payment.card.CreateDirectDebit
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.common.FleetError
import timber.log.Timber

class PaymentProfileAddDebitCardFragment :
  BasePanelFragment(R.layout.fragment_payment_profile_add_debit_card) {

  private val viewModel: PaymentProfileViewModel by lazy {
    ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    analytics.trackScreen("Add Payment Method - Direct Debit")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

    // The safe call skips init when the view is not found.
    requireView().findViewById<CreateDirectDebit>(R.id.addDebitCardComponent)
      ?.init(viewModel.userEmail)

    setupNavigation()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    data?.let {
      requireView().findViewById<CreateDirectDebit>(R.id.addDebitCardComponent)
        .setupIntent(requestCode, it)
    }
  }

  private fun setupNavigation() {
    requireView().findViewById<ImageView>(R.id.addDebitCardButtonBack).setOnClickListener { back() }

    // apply makes this the component, which is why showErrorAlert receives this below. The
    // callback's two blocks are independent, so a call carrying both methods and an error runs
    // both.
    requireView().findViewById<CreateDirectDebit>(R.id.addDebitCardComponent).apply {
      resultCallback = { error, paymentMethods ->
        paymentMethods?.let {
          // A null current profile stays null, which excludes the overview route below.
          viewModel.currentPaymentProfileDTO = viewModel.currentPaymentProfileDTO?.copy(
            paymentMethods = it
          )

          activity?.showNotificationBanner(
            title = getString(R.string.payment_profile_add_direct_debit_success_banner_title),
            message = getString(R.string.payment_profile_add_direct_debit_success_banner_message)
          )
          val controller = findNavController()

          // The overview opens with saveButtonEnabled true only when a current profile exists and
          // at least one profile is loaded. Otherwise registration decides between popping to
          // webFragment and the error path.
          if (viewModel.currentPaymentProfileDTO != null && viewModel.paymentProfileDTOs.isNotEmpty()) {
            controller.navigate(
              PaymentProfileAddDebitCardFragmentDirections
                .actionPaymentProfileAddDebitCardToPaymentProfileMethodOverviewFragment(true)
            )
          } else if (viewModel.isRegistration) {
            // With inclusive false, webFragment stays and becomes the top destination.
            controller.popBackStack(R.id.webFragment, false)
          } else {
            Timber.e("Neither Payment Profiles Flow nor Registration flow. Aboding")
            back()
            showErrorAlert(this)
          }
        }

        error?.let {
          // Here it is the FleetError, while this still refers to the component from apply.
          showErrorAlert(this, it)
          back()
        }
      }
    }
  }

  /**
   * Both banner texts come from the component's resources. Without error text, the message falls
   * back to the direct debit error message.
   */
  private fun showErrorAlert(
    debit: CreateDirectDebit,
    error: FleetError? = null
  ) {
    activity?.showNotificationBanner(
      title = debit.resources.getString(R.string.payment_profile_add_direct_debit_error_title),
      message = error?.error
          ?: debit.resources.getString(R.string.payment_profile_add_direct_debit_error_message),
      type = FleetBanner.BannerType.Error
    )
  }
}
