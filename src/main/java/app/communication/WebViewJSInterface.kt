package app.communication

import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import app.R
import app.controller.UserController
import app.injection.ApplicationModule
import com.sysarel.fleetapi.model.User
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
        ApplicationModule.getComponent().inject(this)
    }

    @JavascriptInterface
    fun login(accessToken: String) {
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
        userController.requestMe(accessToken, { user ->
            onUser(user.copy(accessToken = user.accessToken ?: accessToken))
        }, {
            onError(context.getString(R.string.error_message_network_unknown))
        })
    }
}
