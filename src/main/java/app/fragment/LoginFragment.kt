/*
 * Runs the sign-in screen. It checks the typed email and password, then either logs out a user who
 * is already signed in or sets basic authentication on the API configuration and opens a
 * two-factor email dialog. On success, the dialog's callback turns the returned user into the
 * app's account model, stores it, posts a login event and navigates back. On failure or cancel, it
 * clears the authentication and resets the button. The typed email is saved on pause and written
 * back by updateUI on resume.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.navigation.fragment.findNavController

import app.MainActivity
import app.R
import app.controller.ServiceNotificationHandler
import app.fragment.registration.RegistrationPersonalDataFragment
import app.global.LocationDataProvider
import app.global.UserDataProvider
import app.injection.ApplicationModule
import app.model.Person
import app.model.UserAccount
import app.topbar.TopBarView
import app.tracking.TraceableScreen
import app.util.Util
import app.view.WidgetInputOneLine

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthEmailDialog
import com.sysarel.customcomponents.common.Validator
import com.sysarel.customcomponents.extension.getStringIdentifier
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.configuration.Credential
import com.sysarel.fleetapi.model.Auth
import com.sysarel.fleetapi.model.User

import io.reactivex.disposables.Disposable

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_login.*

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class LoginFragment: BasePanelFragment(R.layout.fragment_login) {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var locationDataProvider: LocationDataProvider

    @Inject
    lateinit var userDataProvider: UserDataProvider

    @Inject
    lateinit var serviceNotificationHandler: ServiceNotificationHandler

    /**
     * Kept so onDestroyView can dispose the keyboard subscription before the views it scrolls are
     * released.
     */
    private var keyboardEvent: Disposable? = null

    /**
     * Written in onPause and put back into the email input by updateUI, so the typed address
     * survives leaving and returning to the screen.
     */
    private var userEmail: String = ""

    init {
        // Injection runs in the initializer, so every @Inject field is set before any lifecycle
        // callback reads it.
        ApplicationModule.getComponent().inject(this)
    }

    companion object {
        /**
         * Crashlytics custom key that records the signed-in user's email.
         */
        private const val EMAIL_KEY = "email"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics.trackScreen("Login")
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.LOGIN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonLogin.setOnClickListener { onClickLogin() }

        buttonRegister.setOnClickListener {
            // Remote config picks the registration flow: the native personal data form when
            // shortRegistration is on, otherwise a web page.
            if (remoteConfig.remoteConfig.app.shortRegistration) {
                findNavController().navigate(
                    R.id.action_loginFragment_to_registrationPersonalDataFragment
                )
            } else {
                findNavController().navigate(
                    LoginFragmentDirections.actionLoginFragmentToWebFragment(
                        null,
                        WebFragment.Destination.REGISTRATION,
                        null,
                        null,
                        null
                    )
                )
            }
        }
        buttonRecoverPassword.setOnClickListener {
            findNavController().navigate(
                LoginFragmentDirections.actionLoginFragmentToWebFragment(
                    null,
                    WebFragment.Destination.RESTORE_PASSWORD,
                    null,
                    null,
                    null
                )
            )
        }

        val topbar = toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)
        topbar?.setBarStyle(TopBarView.BarStyle.SECONDARY)
        topbar?.setButtonLeft(TopBarView.ButtonType.BACK)
        topbar?.setButtonRight(TopBarView.ButtonType.NONE)
        topbar?.setLogoEnabled(true)

        (inputEmail as WidgetInputOneLine).setPlaceholder(R.string.login_input_user_placeholder)
        (inputEmail as WidgetInputOneLine).setIcon(R.drawable.icon_user_secondary)
        (inputEmail as WidgetInputOneLine).setMode(WidgetInputOneLine.InputMode.EMAIL)
        (inputEmail as WidgetInputOneLine).getInputField()
            .contentDescription = requireContext().resources.getString(R.string.loginPageInputField) + "Email"

        (inputPassword as WidgetInputOneLine).setPlaceholder(R.string.login_input_password_placeholder)
        (inputPassword as WidgetInputOneLine).setIcon(R.drawable.icon_vehicle_lock_secondary)
        (inputPassword as WidgetInputOneLine).setMode(WidgetInputOneLine.InputMode.PASSWORD)
        (inputPassword as WidgetInputOneLine).getInputField().contentDescription = requireContext().resources.getString(R.string.loginPageInputField) + "Password"

        // When the keyboard appears, the form scrolls down to the login button's bottom edge so
        // the button stays reachable. For any other event it scrolls back to the top. Stream
        // errors are only logged.
        keyboardEvent = MainActivity.KEYBOARD_VISIBILITY
            .subscribe({
                if (it == MainActivity.KeyboardEventType.APPEARED) {
                    contentContainer.smoothScrollTo(0, buttonLogin.bottom)
                } else {
                    contentContainer.smoothScrollTo(0, 0)
                }
            }, { Timber.e(it) })
    }

    override fun onDestroyView() {
        // Disposed before super so no keyboard event reaches a view that is being torn down.
        keyboardEvent?.dispose()
        keyboardEvent = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        updateUI()
    }

    override fun onPause() {
        super.onPause()
        // Saved here so the next onResume, through updateUI, restores what the user typed.
        userEmail = (inputEmail as WidgetInputOneLine).input

        Util.hideKeyboard(requireActivity(), contentContainer)
    }

    private fun onClickLogin() {
        // Locale.ROOT makes lowercasing independent of the device locale, so the same address
        // always gives the same string.
        val email = (inputEmail as WidgetInputOneLine).input.lowercase(Locale.ROOT)

        if (!Validator.isEmailValid(email)) {
            val message = requireContext().getString(R.string.error_message_login_email_incorrect)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            return
        }

        // Strips leading and trailing control characters and spaces
        val password: CharSequence = (inputPassword as WidgetInputOneLine).input.trim { it <= ' ' };
        // The length check uses the trimmed value. For example, "  abc12345 " counts as 8
        // characters.
        if (password.length < RegistrationPersonalDataFragment.PASSWORD_MIN_LENGTH) {
            val message = requireContext().getString(R.string.error_message_login_password_too_short)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            return
        }

        // When a user is already signed in, the button logs them out and resets the form instead
        // of signing in.
        if (userDataProvider.isLoggedIn()) {
            analytics.trackUserLogged(false)
            trackingManager.trackLogout()

            userDataProvider.logOut()
            updateUI()
        } else {
            val login = (inputEmail as WidgetInputOneLine).input.lowercase(Locale.ROOT)
            val password = (inputPassword as WidgetInputOneLine).input
            // The button shows the signing-in label until success navigates away or updateUI
            // restores it on failure or cancel.
            buttonLogin.text = getString(R.string.login_button_signing_in)
            val userCredentials = Util.encryptCredentials(login, password, requireContext())

            // Authentication must be in place before the dialog opens. Its callbacks then either
            // keep it (success) or clear it (cancel and failure).
            ApiConfiguration.setAuthentication(
                ApiConfiguration.ApiVersion.VERSION_3,
                Credential.AuthenticationType.BASIC,
                userCredentials
            )

            val dialog = TwoFactorAuthEmailDialog(login)
            // Cancelling drops the credentials just set and restores the button label.
            dialog.setCancelCallback {
                ApiConfiguration.clearAuthentication()
                updateUI()
            }
            // The success callback destructures a pair of user and auth. Failure is handled by
            // onLoginFail with a possibly null error.
            dialog.show(
                requireActivity().supportFragmentManager,
                { (user, auth) -> onLoginSuccess(user, auth) },
                ::onLoginFail
            )
        }
    }

    private fun onLoginSuccess(user: User, auth: Auth?) {

        // Gson round-trips the fleet User through JSON so its fields map by name onto UserAccount
        // and Person. Fields with no matching name keep their defaults.
        val userJson = Gson().toJson(user)
        val currentUser = Gson().fromJson(userJson, UserAccount::class.java)

        currentUser.apply {
            person = Gson().fromJson(userJson, Person::class.java)
        }

        analytics.trackScreen("Two Factor Authentication")
        FirebaseCrashlytics.getInstance().apply {
            setUserId(user.userId?.toString() ?: "")
            user.email?.let {
                setCustomKey(EMAIL_KEY, it)
            }
        }
        // Login tracking fires only when the returned user has an id.
        user.userId?.let {
            trackingManager.trackLogin()
        }

        currentUser.apply {
            // When auth is null, accessTokenV4 is set to null as well.
            accessTokenV4 = auth?.token
        }
        // The user is stored before analytics and the event post, so the provider already holds
        // the new account when UserLogInEvent is delivered.
        userDataProvider.setCurrentUser(currentUser)
        analytics.setUserId()
        analytics.trackUserLogged()

        bus.post(UserDataProvider.UserLogInEvent(currentUser))

        serviceNotificationHandler.showServiceNotification(requireActivity())
        locationDataProvider.updateTerritories()

        // Leaves the login screen only after the account is stored and the follow-up work has been
        // started.
        back()
    }


    private fun onLoginFail(error: FleetError?) {
        // Restores the sign-in label and the saved email before any message is shown.
        updateUI()

        val activity = requireActivity()
        error?.let {
            // The toast is posted to the UI thread because this callback may run on a different
            // thread.
            activity.runOnUiThread {
                // The string is looked up by name from the error code. For example, code 401 looks
                // for error_message_network_401 and falls back to the unknown-network message when
                // no such resource exists.
                val errorMessageIdentifier = "error_message_network_${error.code}"
                val errorMessageWithDefault =
                    requireContext().resources.getString(R.string.error_message_network_unknown)
                val errorMessage = requireContext().getStringIdentifier(
                    errorMessageIdentifier,
                    errorMessageWithDefault
                )
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            }
        }

        // Clearing happens even when error is null, so a failed attempt never leaves credentials
        // set.
        ApiConfiguration.clearAuthentication()
    }

    private fun updateUI() {

        // Resets the button label changed during sign-in and writes the saved email back into the
        // input.
        buttonLogin.text = getString(R.string.login_button_sign_in)
        (inputEmail as WidgetInputOneLine).input = userEmail
    }
}
