/*
 * Holds a single token string, which is nullable and null by default.
 */
package com.sysarel.fleetapi.model

data class Auth(
    val token: String? = null
)
