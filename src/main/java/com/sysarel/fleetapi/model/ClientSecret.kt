/*
 * Holds a client secret as a plain, non-null string.
 */
package com.sysarel.fleetapi.model

data class ClientSecret(
    val clientSecret: String
)
