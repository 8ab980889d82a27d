/*
 * OkHttp helpers for adding a bearer Authorization header and counting retries.
 */
package com.sysarel.fleetapi.extension

import com.sysarel.fleetapi.configuration.Credential
import okhttp3.Request
import okhttp3.Response

internal fun Request.signWithToken(token: String) =
	newBuilder().header("Authorization", "${Credential.AuthenticationType.BEARER.type} ${token.trim()}").build()

/**
 * Counts prior responses: 0 for a first attempt, 1 after one retry or redirect.
 */
internal val Response.retryCount: Int
	get() {
		var result = 0
		var response = priorResponse

		while (response != null) {
			result++
			response = response.priorResponse
		}

		return result
	}
