/*
 * Sends a reservation request that may need an SMS code. A fresh dialog sends the request with no
 * pin, and the view model's state then either ends the dialog with success or failure, or asks for
 * a second factor. That state reveals the code entry and resend button, starts the resend timer
 * and starts the SMS user-consent flow. Typing the last digit sends the same request body again
 * with the typed pin, and a code found in an approved message is pasted into the entry. The SMS
 * receiver is registered in onViewCreated and unregistered in onDestroyView.
 */
package com.sysarel.businesscomponents.twofactorauth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.twofactorauth.TwoFactorAuthInjector
import com.sysarel.customcomponents.bottomsheet.FullscreenBottomSheet
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.extension.invisible
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.loadingview.FleetLoadingView
import com.sysarel.customcomponents.otpview.OtpView
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationRequestBody
import com.sysarel.fleetapi.model.Resource

/**
 * Opens a vehicle or starts a quick rental; when the backend asks for a second factor, it asks
 * for the code sent by SMS to [phoneNumber] and sends the request again with it.
 */
class TwoFactorAuthSmsDialog(
    private val phoneNumber: String = "",
    private val type: ReservationType = ReservationType.QuickRental(ReservationRequestBody())
) : FullscreenBottomSheet() {

    /**
     * The body is shared across requests; send writes the pin into it before each call.
     */
    sealed class ReservationType(val body: ReservationRequestBody) {
        class QuickRental(body: ReservationRequestBody) : ReservationType(body)
        /**
         * Only this case carries a reservation id, which requestNewCode needs.
         */
        class OpenVehicle(val reservationId: Long, val userId: Int, body: ReservationRequestBody) : ReservationType(body)
    }

    /**
     * Public so callers can assign it directly; onDismiss calls it when no result was delivered.
     */
    var onCancel: () -> Unit = {}
    private var success: (Reservation?) -> Unit = {}
    private var failure: (FleetError?) -> Unit = {}
    /**
     * Set before each dismiss that carries a result, so onDismiss does not also call onCancel.
     */
    private var finished = false

    private val viewModel: TwoFactorAuthSmsViewModel by viewModels {
        TwoFactorAuthInjector.component.getTwoFactorAuthSmsVMFactory()
    }

    /**
     * Shows the dialog, which sends the request at once; a success without a second factor closes
     * it again.
     */
    fun openVehicle(fragmentManager: FragmentManager, success: (Reservation?) -> Unit, failure: (FleetError?) -> Unit) {
        this.success = success
        this.failure = failure
        show(fragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.two_factor_auth_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val otpView = view.findViewById<OtpView>(R.id.twoFactorAuthOtp)
        val loadingView = view.findViewById<FleetLoadingView>(R.id.twoFactorAuthLoadingView)
        val resendButton = view.findViewById<FleetButton>(R.id.twoFactorAuthResend)
        view.findViewById<TextView>(R.id.twoFactorAuthDescription).text =
            getString(R.string.two_factor_authentication_sms_description, phoneNumber)
        view.findViewById<View>(R.id.twoFactorAuthClose).setOnClickListener { dismiss() }
        // Code entry and resend stay hidden until a TwoFactorAuth state reveals them.
        otpView.invisible()
        resendButton.invisible()

        // Progress is shown before sending; the state observer hides it on every state.
        otpView.lastDigitTyped = {
            loadingView.showProgress()
            send(otpView.getText())
        }
        resendButton.setOnClickListener { requestNewCode() }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            loadingView.hideProgress()
            // Success marks the code as right only when state.otp is set, then closes before
            // handing on the reservation.
            when (state) {
                is TwoFactorAuthSmsViewModel.State.Success -> {
                    if (state.otp) otpView.setResponse(true)
                    finished = true
                    dismiss()
                    success(state.response)
                }
                is TwoFactorAuthSmsViewModel.State.TwoFactorAuth -> {
                    otpView.show()
                    resendButton.show()
                    // The timer drives the resend button through timerLiveData below.
                    viewModel.startTimer()
                    // A null sender accepts a code message from any number; the consent intent
                    // comes back through receiverLiveData.
                    SmsRetriever.getClient(requireContext()).startSmsUserConsent(null)
                }
                is TwoFactorAuthSmsViewModel.State.InvalidCode -> {
                    otpView.setResponse(false)
                    // When the delay ends, delayLiveData resets the entry title to neutral.
                    viewModel.delay()
                }
                is TwoFactorAuthSmsViewModel.State.Error -> {
                    finished = true
                    dismiss()
                    failure(state.response)
                }
            }
        }
        viewModel.delayLiveData.observe(viewLifecycleOwner) { otpView.setNeutralTitle() }
        viewModel.timerLiveData.observe(viewLifecycleOwner) { timer ->
            resendButton.isEnabled = timer.status == Resource.Status.SUCCESS
            // Example: data 4500 while LOADING gives 4500 / 1000 = 4 seconds in the text; any
            // other status, or null data, falls back to the plain resend text.
            resendButton.text = timer.data?.takeIf { timer.status == Resource.Status.LOADING }
                ?.let { getString(R.string.two_factor_authentication_resend_in, (it / ONE_SECOND).toInt()) }
                ?: getString(R.string.two_factor_authentication_resend)
        }
        // A null intent is ignored; a non-null one opens the system consent screen.
        viewModel.receiverLiveData.observe(viewLifecycleOwner) { consentIntent ->
            consentIntent?.let { startActivityForResult(it, SMS_CONSENT_REQUEST) }
        }
        // Registered before the recreate check, so onDestroyView has a receiver to unregister even
        // for a dialog that closes at once.
        requireContext().registerReceiver(viewModel.smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION))

        // A dialog that the system recreates has neither its request nor its callbacks: it closes.
        if (savedInstanceState != null) return dismiss()
        loadingView.showProgress()
        // A null pin sends the first request without a second factor.
        send(null)
    }

    private fun send(pin: String?) {
        // The pin is written into the shared body, so a later send(null) also clears it.
        type.body.pin = pin
        when (type) {
            is ReservationType.OpenVehicle -> viewModel.openVehicle(type.userId.toLong(), type.reservationId, type.body)
            is ReservationType.QuickRental -> viewModel.quickRental(type.body)
        }
    }

    /**
     * An open request has a reservation to send the code for; a quick rental asks again without
     * a code, which makes the backend send a new one.
     */
    private fun requestNewCode() {
        // A quick rental goes through send, which clears the pin before asking again.
        when (type) {
            is ReservationType.OpenVehicle -> viewModel.requestNewCode(type.reservationId)
            is ReservationType.QuickRental -> send(null)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SMS_CONSENT_REQUEST && resultCode == Activity.RESULT_OK) {
            // Takes the first run of 4 to 8 digits in the message, so a message containing 123456
            // yields 123456; a message with no such run leaves the entry untouched.
            val code = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { CODE_PATTERN.find(it)?.value }
            code?.let { view?.findViewById<OtpView>(R.id.twoFactorAuthOtp)?.pasteToEditText(it) }
        }
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated.
        requireContext().unregisterReceiver(viewModel.smsReceiver)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any close without a result, including the close button, counts as a cancel.
        if (!finished) onCancel()
    }

    private companion object {
        const val TAG = "TwoFactorAuthSmsDialog"
        /**
         * The request code is matched in onActivityResult, and timer values are divided by
         * ONE_SECOND to give the seconds shown on the resend button.
         */
        const val SMS_CONSENT_REQUEST = 2
        const val ONE_SECOND = 1000L
        val CODE_PATTERN = Regex("\\d{4,8}")
    }
}
