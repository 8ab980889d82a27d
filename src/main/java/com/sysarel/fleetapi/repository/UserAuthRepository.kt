/*
 * Logs a user in with an MFA token. When that login yields an access token and no code, it makes a
 * second login on AuthService under that token to pair the user with its data. The token sits in
 * the shared ApiConfiguration only for that second call and is cleared on both success and
 * failure, so later requests don't carry it.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.configuration.Credential
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.MfaToken
import com.sysarel.fleetapi.model.UserAuth
import com.sysarel.fleetapi.service.AuthService
import com.sysarel.fleetapi.service.UserService
import io.reactivex.Single
import javax.inject.Inject

class UserAuthRepository @Inject constructor(
    private val userService: UserService,
    private val authService: AuthService
) {
    fun loginV3andV4(mfaToken: String) =
        userService.login(MfaToken(mfaToken))
            .flatMap { user ->
                if (user.code == null && user.accessToken != null) {
                    // set user bearer auth for next api call
                    ApiConfiguration.setAuthentication(
                        authType = Credential.AuthenticationType.BEARER,
                        token = user.accessToken
                    )
                    authService.login()
                        .flatMap {
                            // clear bearer auth
                            ApiConfiguration.clearAuthentication()
                            // Auth is also cleared when authService.login fails, in doOnError
                            // below.
                            Single.just(
                                UserAuth(user, it.data)
                            )
                        }
                        .doOnError { ApiConfiguration.clearAuthentication() }
                } else {
                    // Reached when the login returns a code or lacks an access token, so the
                    // UserAuth holds only the user.
                    Single.just(
                        UserAuth(
                            user
                        )
                    )
                }
            }.subscribeOnIO()
}
