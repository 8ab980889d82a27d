package app.communication

import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import app.R
import app.controller.UserController
import app.injection.ApplicationModule
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.model.User
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The `android` object of the web pages. JavaScript calls arrive on a background thread, so every
 * callback is handed to the main thread.
 */
class WebViewJSInterface(
    private val context: Context,
    private val onLogin: (User) -> Unit,
    private val onError: (String) -> Unit,
    private val onClose: () -> Unit,
    private val onNativePaymentStarted: (User) -> Unit
) {

    @Inject
    lateinit var userController: UserController

    private val mainThread = Handler(context.mainLooper)

    init {
        // Injected before any JavaScript call can reach requestUser, which needs userController.
        ApplicationModule.getComponent().inject(this)
    }

    @JavascriptInterface
    fun login(accessToken: String) {
        // login and nativePaymentStarted run the same token exchange and differ only in the
        // callback.
        mainThread.post { requestUser(accessToken, onLogin) }
    }

    @JavascriptInterface
    fun error(message: String) {
        mainThread.post { onError(message) }
    }

    @JavascriptInterface
    fun close() {
        mainThread.post { onClose() }
    }

    @JavascriptInterface
    fun nativePaymentStarted(accessToken: String) {
        mainThread.post { requestUser(accessToken, onNativePaymentStarted) }
    }

    private fun requestUser(accessToken: String, onUser: (User) -> Unit) {
        // Both failures, the user lookup and the v4 login, report the same network error text
        // through onError.
        userController.requestMe(accessToken, { user ->
            val tokenV3 = user.accessToken ?: accessToken
            // The v4 token as the app's login gets it: the v4 auth login under the v3 bearer; the
            // v4 calls that follow (the payment after nativePaymentStarted) go under the v4 token.
            ApiConfiguration.setAuthentication(token = tokenV3)
            // Runs after the v3 bearer is set; if this login fails, the v3 authentication stays in
            // place.
            FleetAPI().auth.login()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ auth ->
                    ApiConfiguration.setAuthentication(token = auth.data.token.orEmpty())
                    // A missing v4 token is set as an empty string but passed on as null in
                    // accessTokenV4.
                    onUser(user.copy(accessToken = tokenV3, accessTokenV4 = auth.data.token))
                }, {
                    onError(context.getString(R.string.error_message_network_unknown))
                })
        }, {
            onError(context.getString(R.string.error_message_network_unknown))
        })
    }
}
