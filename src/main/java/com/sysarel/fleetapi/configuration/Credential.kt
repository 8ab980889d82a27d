package com.sysarel.fleetapi.configuration

/**
 * Credential field keys and the scheme words prefixed to Authorization tokens.
 */
object Credential {
  const val EMAIL_KEY = "email"
  const val PASSWORD_KEY = "password"

  enum class AuthenticationType(val type: String) {
    BASIC("Basic"),
    BEARER("Bearer"),
  }
}
