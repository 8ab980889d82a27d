/*
 * Keeps Authorization headers per API version, with null as the default key, and a shared
 * interceptor list. Setting authentication stores one Authorization pair for a version, and
 * reading the token strips the scheme word.
 */
package com.sysarel.fleetapi.configuration

import okhttp3.Interceptor

object ApiConfiguration {
  const val AUTHORIZATION = "Authorization"

  private var requestHeaders: Map<ApiVersion?, MutableList<Pair<String, String>>> =
    mutableMapOf()

  var interceptorsList: MutableList<Interceptor> = mutableListOf()

  fun setAuthentication(
    apiVersion: ApiVersion? = null,
    authType: Credential.AuthenticationType = Credential.AuthenticationType.BEARER,
    token: String,
  ) {
    // plus builds a new map in which this version's header list is replaced, so earlier headers
    // for it are dropped.
    requestHeaders = requestHeaders.plus(
      apiVersion to mutableListOf(
        Pair(
          AUTHORIZATION,
          "${authType.type} ${token.trim()}",
        ),
      ),
    )
  }

  fun setAuthentication(version: ApiVersion?, token: String) {
    setAuthentication(apiVersion = version, authType = Credential.AuthenticationType.BEARER, token)
  }

  fun setAuthentication(token: String) {
    setAuthentication(apiVersion = null, authType = Credential.AuthenticationType.BEARER, token)
  }

  fun getAuthenticationToken(apiVersion: ApiVersion? = null): String? {
    // Removes both scheme words and trims, so "Bearer abc" yields "abc".
    return requestHeaders[apiVersion]?.find {
      it.first == AUTHORIZATION
    }?.second?.replace(Credential.AuthenticationType.BEARER.type, "")?.replace(Credential.AuthenticationType.BASIC.type, "")?.trim()
  }

  fun getAuthenticationToken(): String? {
    return getAuthenticationToken(apiVersion = null)
  }

  fun getRequestHeaders(): Map<ApiVersion?, List<Pair<String, String>>> {
    return requestHeaders
  }

  fun clearAuthentication() {
    // Stores "Bearer " under both keys instead of removing them, so getAuthenticationToken then
    // returns an empty string.
    this.setAuthentication(token = "")
    this.setAuthentication(token = "", apiVersion = ApiVersion.VERSION_3)
  }

  enum class ApiVersion(val pathUrlVersion: String) {
    VERSION_3("/api/prod/v3.02/"),
  }
}
