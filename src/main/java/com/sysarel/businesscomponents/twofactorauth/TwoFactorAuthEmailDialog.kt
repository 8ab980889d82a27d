/*
 * Bottom sheet for the e-mail second factor. A new sheet asks the view model to send a code, and
 * typing the last digit submits the whole code for login. A result with no user, or whose user
 * still carries a code, marks the entry wrong; any other result closes the sheet and hands the
 * user to success. An error with the WRONG_CODE code also marks the entry wrong, while other
 * errors close the sheet and go to failure; a close without either outcome calls cancelCallback.
 */
package com.sysarel.businesscomponents.twofactorauth

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.twofactorauth.TwoFactorAuthInjector
import com.sysarel.customcomponents.bottomsheet.FullscreenBottomSheet
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.loadingview.FleetLoadingView
import com.sysarel.customcomponents.otpview.OtpView
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.UserAuth

/**
 * Asks for the code that was e-mailed to [email]; success hands on the logged-in user, a failed
 * request the error; a code the backend does not accept can be typed again.
 */
class TwoFactorAuthEmailDialog(private val email: String = "") : FullscreenBottomSheet() {

    /**
     * The defaults do nothing, so a sheet shown without these setters, or one that was recreated,
     * calls nothing.
     */
    private var cancelCallback: () -> Unit = {}
    private var success: (UserAuth) -> Unit = {}
    private var failure: (FleetError?) -> Unit = {}
    /**
     * Set before each dismiss that carries a result, so onDismiss does not also report a cancel.
     */
    private var finished = false

    private val viewModel: TwoFactorAuthEmailViewModel by viewModels {
        TwoFactorAuthInjector.component.getTwoFactorAuthEmailVMFactory()
    }

    fun setCancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    /**
     * Callbacks take effect only when set through this method before showing; a plain show call
     * keeps the no-op defaults.
     */
    fun show(fragmentManager: FragmentManager, success: (UserAuth) -> Unit, failure: (FleetError?) -> Unit) {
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
        view.findViewById<TextView>(R.id.twoFactorAuthDescription).text =
            getString(R.string.two_factor_authentication_email_description, email)
        // This flow offers no resend button.
        view.findViewById<View>(R.id.twoFactorAuthResend).hide()
        view.findViewById<View>(R.id.twoFactorAuthClose).setOnClickListener { dismiss() }
        // Submits once the last digit is typed; the observer then either resets the entry through
        // setResponse or closes the sheet.
        otpView.lastDigitTyped = { viewModel.login(otpView.getText()) }

        viewModel.loginLiveData.observe(viewLifecycleOwner) { resource ->
            resource.handleStatus(
                onLoading = { loadingView.show() },
                onSuccess = { userAuth ->
                    loadingView.hide()
                    if (userAuth == null || userAuth.user.code != null) {
                        otpView.setResponse(false)
                    } else {
                        otpView.setResponse(true)
                        // finished goes true before dismiss, so onDismiss sees a result and skips
                        // cancelCallback.
                        finished = true
                        dismiss()
                        success(userAuth)
                    }
                },
                onError = { error ->
                    loadingView.hide()
                    val fleetError = ErrorHandler.handleResponse(error ?: Any(), getString(R.string.error_message_network_unknown))
                    if (fleetError.code == WRONG_CODE) otpView.setResponse(false) else {
                        finished = true
                        dismiss()
                        failure(fleetError)
                    }
                }
            )
        }
        // The code is requested only once, when the sheet is first created.
        if (savedInstanceState == null) viewModel.requestCode()
        // A dialog that the system recreates has lost its callbacks: it closes.
        else dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any close without a result, whether from the close button or any other way, counts as a
        // cancel.
        if (!finished) cancelCallback()
    }

    private companion object {
        const val TAG = "TwoFactorAuthEmailDialog"
        const val WRONG_CODE = 10502
    }
}
