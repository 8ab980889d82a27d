/*
 * Wraps a nested Payfort setup object as clientSecret, unlike ClientSecret, whose clientSecret is
 * a plain string.
 */
package com.sysarel.fleetapi.model

data class PayfortClientSecret(
    val clientSecret: PayfortSetup? = null
) {
    /**
     * All setup fields are nullable strings, null by default.
     */
    data class PayfortSetup(
        val accessCode: String? = null,
        val language: String? = null,
        val merchantIdentifier: String? = null,
        val merchantReference: String? = null,
        val signature: String? = null,
        val serviceCommand: String? = null
    )
}
