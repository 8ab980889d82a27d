/*
 * Hosts the credit card entry component for adding a payment method, and reads and updates the
 * activity-scoped PaymentProfileViewModel that other payment profile screens also use. On view
 * creation it hides the main top bar, initialises the component with the user's email, and wires
 * the back button and the result callback. Activity results that carry data are passed on to the
 * component. When the component reports new payment methods, they replace the current profile's
 * methods, a success banner is shown and navigation takes one of three routes; an error shows a
 * banner and goes back.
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
import com.sysarel.businesscomponents.payment.card.CreateCreditCard
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.common.FleetError
import timber.log.Timber

class PaymentProfileAddCreditCardFragment :
  BasePanelFragment(R.layout.fragment_payment_profile_add_credit_card) {

  /**
   * Scoped to the activity, so the current profile, the registration flag and the email are shared
   * with other fragments of the same activity. Being lazy, it is resolved on first use, after the
   * fragment is attached.
   */
  private val viewModel: PaymentProfileViewModel by lazy {
    ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    analytics.trackScreen("Add Payment Method - Credit Card")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

    requireView().findViewById<CreateCreditCard>(R.id.addCreditCardComponent)
      .init(viewModel.userEmail)

    setupNavigation()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results without an Intent are dropped whatever the resultCode. The request code and Intent
    // go to the component unchanged.
    data?.let {
      requireView().findViewById<CreateCreditCard>(R.id.addCreditCardComponent)
        .setupIntent(requestCode, it)
    }
  }

  private fun setupNavigation() {
    requireView().findViewById<ImageView>(R.id.addCreditCardButtonBack).setOnClickListener {
      back()
    }

    // The callback may receive payment methods, an error or both. The two blocks run
    // independently, so if both are non-null the success path navigates first, and then the error
    // path also shows a banner and calls back().
    requireView().findViewById<CreateCreditCard>(R.id.addCreditCardComponent)
      .resultCallback = { error, paymentMethods ->
        paymentMethods?.let {
          // With no current profile the copy is skipped and the value stays null, which rules out
          // the overview route below.
          viewModel.currentPaymentProfileDTO = viewModel.currentPaymentProfileDTO?.copy(
            paymentMethods = it
          )

          activity?.showNotificationBanner(
            title = resources.getString(R.string.payment_profile_add_credit_card_success_banner_title),
            message = resources.getString(R.string.payment_profile_add_credit_card_success_banner_message)
          )

          val controller = findNavController()

          // With a current profile and at least one loaded profile, go to the method overview with
          // saveButtonEnabled true. Otherwise, in registration, pop back to webFragment, which
          // stays on the stack. Otherwise log, go back and show the default error banner.
          if (viewModel.currentPaymentProfileDTO != null && viewModel.paymentProfileDTOs.isNotEmpty()) {
            controller.navigate(
              PaymentProfileAddCreditCardFragmentDirections.actionPaymentProfileAddCreditCardToPaymentProfileMethodOverviewFragment(
                true
              )
            )
          } else if (viewModel.isRegistration) {
            controller.popBackStack(R.id.webFragment, false)
          } else {
            Timber.e("Neither Payment Profiles Flow nor Registration flow. Aboding")
            back()
            showErrorAlert()
          }
        }

        error?.let {
          showErrorAlert(it)
          back()
        }
      }
  }

  /**
   * When there is no error, or its text is null, the message falls back to default_error_message.
   */
  private fun showErrorAlert(error: FleetError? = null) {
    activity?.showNotificationBanner(
      title = resources.getString(R.string.payment_profile_add_credit_card_error_banner_title),
      message = error?.error ?: resources.getString(R.string.default_error_message),
      type = FleetBanner.BannerType.Error
    )

  }
}
