/*
 * Lets the user pick a payment method type and routes the choice. Credit card and direct debit
 * open their own screens, while PayPal, iDEAL and Bancontact start in place and report back
 * through callbacks. onCreate copies the navigation arguments into an activity-scoped view model,
 * and its registration flag later decides both back handling and where navigateNext goes. The
 * iDEAL and Bancontact objects are kept in fields so that onActivityResult can hand them activity
 * results. Each flow that reports success shows a banner and then calls navigateNext, and each
 * reported error shows an error banner and stays on this screen.
 */
package app.fragment.paymentprofiles

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.R
import app.fragment.BasePanelFragment
import app.topbar.TopBarView
import com.sysarel.businesscomponents.payment.card.CreateBancontactPayment
import com.sysarel.businesscomponents.payment.card.CreateIdealPayment
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.model.PaymentTypes
import kotlinx.android.synthetic.main.fragment_payment_profile_payment_method_type_selection.*
import java.net.URL
import java.util.Locale
import timber.log.Timber

class PaymentProfilePaymentMethodTypeSelectionFragment : BasePanelFragment(
        R.layout.fragment_payment_profile_payment_method_type_selection
) {
    /**
     * Null until the user picks Bancontact. It holds the object whose callback and activity
     * results belong to that flow.
     */
    private var bancontactPayment: CreateBancontactPayment? = null
    private var idealPayment: CreateIdealPayment? = null
    private val args: PaymentProfilePaymentMethodTypeSelectionFragmentArgs by navArgs()
    /**
     * The view model is scoped to the activity, so fragments in the same activity share its email,
     * registration flag and profile. It is resolved lazily on first use, which happens in onCreate
     * once the activity is attached.
     */
    private val viewModel: PaymentProfileViewModel
            by lazy { ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics.apply { trackScreen("Add Payment Method") }

        // userEmail is overwritten only when the argument is present, so a value already held by
        // the shared view model survives a null argument.
        args.userEmail?.let { viewModel.userEmail = it }
        viewModel.isRegistration = args.isRegistration
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* The topbar is hidden for this screen. */
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        paymentMethodTypeSelectionPaymentButton.init()

        // During registration, leaving asks for confirmation through the skip alert. Otherwise it
        // simply goes back.
        paymentMethodTypeSelectionButtonBack.setOnClickListener {
            if (viewModel.isRegistration) {
                showSkipAlert(view)
            } else {
                back()
            }
        }

        // onItemClick is assigned before load(), so the handler is in place when items appear. An
        // item whose paymentTypeId is null is logged rather than navigated.
        paymentMethodTypeSelection.apply {
            onItemClick = {
                it.paymentType.paymentTypeId?.let { paymentTypeId ->
                    navigateToPaymentMethodTypeCreation(paymentTypeId)
                } ?: Timber.e(INVALID_METHOD_TYPE)
            }
            load()
        }

        // This callback is registered disabled and bound to the view lifecycle, so it is removed
        // with the view. While it stays disabled, back presses go to other handlers.
        requireActivity()
                .onBackPressedDispatcher
                .addCallback(viewLifecycleOwner, false) {
                    showSkipAlert(view)
                }
    }

    /**
     * The ids are compared against the PaymentTypes entries in order. Two of them navigate to
     * separate screens, three start a flow on this screen, and any other id is only logged.
     */
    private fun navigateToPaymentMethodTypeCreation(paymentTypeId: Long) {
        if (paymentTypeId == PaymentTypes.CREDIT_CARD.paymentTypeId) {
            findNavController().navigate(
                    R.id.action_paymentProfilePaymentMethodTypeSelection_to_paymentProfileAddCreditCard
            )

        } else if (paymentTypeId == PaymentTypes.DIRECT_DEBIT.paymentTypeId) {
            findNavController().navigate(
                    R.id.action_paymentProfilePaymentMethodTypeSelection_to_paymentProfileAddDebitCard
            )

        } else if (paymentTypeId == PaymentTypes.PAYPAL.paymentTypeId) {
            handlePayPal()

        } else if (paymentTypeId == PaymentTypes.IDEAL.paymentTypeId) {
            handleIdeal()

        } else if (paymentTypeId == PaymentTypes.BANCONTACT.paymentTypeId) {
            handleBancontact()

        } else {
            Timber.e(INVALID_METHOD_TYPE)
        }
    }

    /**
     * The progress indicator is hidden in both callbacks. On error the user stays here and can
     * pick another type.
     */
    private fun handlePayPal() {
        loadingView.showProgress()

        PayPalHandler.addPayPalPaymentMethod({
            loadingView.hideProgress()

            activity?.showNotificationBanner(
                    title = getString(R.string.payment_profile_add_paypal_success_banner_title),
                    message = getString(R.string.payment_profile_add_paypal_success_banner_message)
            )

            navigateNext()

        }, { error: FleetError ->
            loadingView.hideProgress()

            activity?.showNotificationBanner(
                    title = getString(R.string.payment_profile_add_paypal_error_banner_title),
                    message = getString(R.string.payment_profile_add_paypal_error_banner_message),
                    type = FleetBanner.BannerType.Error
            )
        })
    }

    /**
     * The result callback is attached before createIdealPayment starts the flow, so the result
     * cannot arrive with no handler. If both the error and the payment methods are non-null, the
     * success banner, the navigation and the error banner all run. The object is destroyed after
     * either outcome.
     */
    private fun handleIdeal() {
        loadingView.showProgress()

        idealPayment = CreateIdealPayment(requireActivity())
                .also {
                    it.resultCallback = { e, paymentMethods ->

                        loadingView.hideProgress()

                        if (paymentMethods != null) {
                            activity?.showNotificationBanner(
                                    title = getString(R.string.payment_profile_add_ideal_success_banner_title),
                                    message = getString(R.string.payment_profile_add_ideal_success_banner_message)
                            )

                            navigateNext()
                        }

                        if (e != null) {
                            activity?.showNotificationBanner(
                                    title = getString(R.string.payment_profile_add_ideal_error_banner_title),
                                    message = getString(R.string.payment_profile_add_ideal_error_banner_message),
                                    type = FleetBanner.BannerType.Error
                            )
                        }

                        idealPayment?.onDestroy()
                    }
                }

/* TODO: There is a possibility, that the title portion of the name is not included
*   in this calculation */
        val userName = viewModel.currentPaymentProfileDTO?.
        let { "${it.address.firstName} ${it.address.lastName}" } ?: args.userName ?: ""

        // The name is the profile address's first and last names joined by one space when a
        // profile exists. Otherwise it falls back to args.userName, and finally to an empty
        // string. The return URL comes from stripePaymentAuthCompleteURL.
        idealPayment
        ?.createIdealPayment(
                userEmail = viewModel.userEmail,
                userName = userName,
                returnUrl = stripePaymentAuthCompleteURL()
        )
    }

    /**
     * Mirrors handleIdeal step for step, but uses its own field, string resources and
     * createBancontactPayment call.
     */
    private fun handleBancontact() {
        loadingView.showProgress()

        bancontactPayment = CreateBancontactPayment(requireActivity())
                .also {
                    it.resultCallback = { e, paymentMethods ->

                        loadingView.hideProgress()

                        if (paymentMethods != null) {
                            activity?.showNotificationBanner(
                                    title = getString(R.string.payment_profile_add_bancontact_success_banner_title),
                                    message = getString(R.string.payment_profile_add_bancontact_success_banner_message)
                            )

                            navigateNext()
                        }

                        if (e != null) {
                            activity?.showNotificationBanner(
                                    title = getString(R.string.payment_profile_add_bancontact_error_banner_title),
                                    message = getString(R.string.payment_profile_add_bancontact_error_banner_message),
                                    type = FleetBanner.BannerType.Error
                            )
                        }

                        bancontactPayment?.onDestroy()
                    }
                }

/* TODO: There is a possibility, that the title portion of the name is not included
*   in this calculation */
        val userName = viewModel.currentPaymentProfileDTO?.
        let { "${it.address.firstName} ${it.address.lastName}" } ?: args.userName ?: ""

        bancontactPayment
        ?.createBancontactPayment(
                userEmail = viewModel.userEmail,
                userName = userName,
                returnUrl = stripePaymentAuthCompleteURL()
        )
    }

    /**
     * The positive button closes the panels. The negative button has an empty action, so it only
     * dismisses the alert.
     */
    private fun showSkipAlert(view: View) {
        view.showAlert(
                title = getString(R.string.payment_profile_add_payment_method_alert_skip_title),
                message = getString(R.string.payment_profile_add_payment_method_alert_skip_message),
                positiveButton = getString(R.string.payment_profile_add_payment_method_alert_skip_button_positive) to {
                    closePanels()
                },
                negativeButton = getString(R.string.payment_profile_add_payment_method_alert_skip_button_negative) to { }
        )
    }

    /**
     * During registration the back stack is popped down to webFragment, which stays on the stack
     * because inclusive is false. Otherwise the overview screen opens with showSuccessBanner set
     * to true.
     */
    private fun navigateNext() {
        findNavController()
        .also {
            if (viewModel.isRegistration) {
                it.popBackStack(R.id.webFragment, false)
            } else {
                it.navigate(
                        PaymentProfilePaymentMethodTypeSelectionFragmentDirections
                                .actionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileMethodOverviewFragment(
                                        showSuccessBanner = true
                                )
                )
            }
        }
    }

    private fun stripePaymentAuthCompleteURL(): String {
        val frontendUrl: URL = URL(String.format("https://%s.frontend.tenant.example/api/v4/", "demo")) // Use any brand
        return "${frontendUrl.protocol}${PROTOCOL_SEGMENT}${frontendUrl.host}" +
                "${PAYMENT_AUTH_COMPLETE_SEGMENT}${Locale.getDefault().language}"
    }

    /**
     * Results are forwarded only to payment objects that have already been created. Before
     * handleIdeal or handleBancontact runs, both fields are null and only the superclass sees the
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both handlers get the same result, so each sees request codes it may not own. A result
        // with no data is never forwarded; it only hides the loading view.
        data?.let { idealPayment?.setupIntent(requestCode, data) }
        data?.let { bancontactPayment?.setupIntent(requestCode, data) }
        if (data == null && (idealPayment != null || bancontactPayment != null)) {
            loadingView.hideProgress()
        }
    }

    /**
     * These constants build the return URL and supply the message logged for an unrecognised or
     * missing payment type id.
     */
    private companion object {
        @Deprecated("")
        private const val PAYMENT_AUTH_COMPLETE_SEGMENT = "/payment-auth-complete?lang="

        @Deprecated("")
        private const val PROTOCOL_SEGMENT = "://"

        @Deprecated("")
        const val INVALID_METHOD_TYPE = "Unknown payment method was selected to proceed"
    }
}
