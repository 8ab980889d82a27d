/*
 * Holds a single token string, which is nullable and null by default.
 */
package com.sysarel.fleetapi.model

data class MfaToken(
    val token: String? = null
)
