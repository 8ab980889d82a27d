/*
 * Loads the current user for a bearer access token. The token is first set as version 3 bearer
 * authentication in the API configuration, then the me request is observed on the main thread and
 * its status routed to the callbacks. Requests stay in a composite disposable until
 * disposeRequests clears them.
 */
package app.controller

import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.configuration.Credential
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class UserController @Inject constructor(private val api: FleetAPI) {

    /**
     * Composite Disposable
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Request "me" with the given bearer token
     *
     * @param accessToken     Access token
     * @param onSuccess      On success listener with user
     * @param onError        On error listener
     */
    fun requestMe(accessToken: String, onSuccess: (User) -> Unit, onError: (Any?) -> Unit) {
        // Set before me() is called so that the request is made with this token.
        ApiConfiguration
                .setAuthentication(
                        ApiConfiguration.ApiVersion.VERSION_3,
                        Credential.AuthenticationType.BEARER,
                        accessToken)
        api.user.me()
                .observeOn(AndroidSchedulers.mainThread())
                .toResource {
                    // A successful result carrying a null user reaches neither callback.
                    it.handleStatus({ user -> if (user != null) onSuccess(user) }, onError)
                }
                .disposeWith(compositeDisposable)
    }

    /**
     * Dispose all requests.
     */
    fun disposeRequests() {
        compositeDisposable.clear()
    }
}
