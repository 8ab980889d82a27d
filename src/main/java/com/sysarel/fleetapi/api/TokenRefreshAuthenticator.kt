/*
 * Handles OkHttp 401 challenges by refreshing the auth token synchronously and retrying the failed
 * request signed with the new token. authenticate skips login and refresh-token calls and
 * responses past the retry limit. createSignedRequest then blocks on AuthRepository.refreshToken,
 * reports the token through onTokenRefresh, stores it in ApiConfiguration and re-signs the
 * request. Returning null lets OkHttp deliver the 401 unchanged.
 */
package com.sysarel.fleetapi.api

import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.extension.retryCount
import com.sysarel.fleetapi.extension.signWithToken
import com.sysarel.fleetapi.repository.AuthRepository

import dagger.Lazy

import javax.inject.Inject

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenRefreshAuthenticator @Inject constructor(
        val repository: Lazy<AuthRepository>
) : Authenticator {

    companion object {
        private const val MAX_ATTEMPTS = 1

        // A 401 from these endpoints must not trigger another token refresh
        private val excludedEndpoints = listOf("refresh-token", "login")
    }

    var onTokenRefresh: (String) -> Unit = {}

    var onError: (Throwable) -> Unit = {}

    override fun authenticate(route: Route?, response: Response): Request? {
        val lastPath: String = response.request.url.pathSegments.last()
        // With MAX_ATTEMPTS at 1, a retryCount of 0 or 1 retries, while 2 or more gives up.
        return if(!excludedEndpoints.contains(lastPath) && response.retryCount <=  MAX_ATTEMPTS) {
            createSignedRequest(response)
        } else {
            null
        }
    }

    /**
     * Missing token data yields null without calling onError, and only thrown exceptions reach
     * onError.
     */
    private fun createSignedRequest(response: Response): Request? = try {
        repository.get()
                ?.refreshToken()
                ?.blockingGet()
                ?.data?.token?.let {
                    onTokenRefresh(it)
                    ApiConfiguration.setAuthentication(token = it)
                    response.request.signWithToken(it)
                }
    } catch (exception: Throwable) {
        onError(exception)
        null
    }
}
