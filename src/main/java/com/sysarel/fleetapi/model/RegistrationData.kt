/*
 * The fields of a registration request, all nullable and null by default.
 */
package com.sysarel.fleetapi.model

data class RegistrationData(
    val email: String? = null,
    val password: String? = null,
    val promoCode: String? = null,
    val languageId: Int? = null,
    val locationId: Int? = null
)
