package com.sysarel.fleetapi.model

/**
 * The v3 user. Its field names are those of the app's UserAccount, which is filled from this
 * class through Gson.
 */
data class User(
    val userId: Int? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val mobilePhone: String? = null,
    val uuid: String? = null,
    val userReference: String? = null,
    val languageId: String? = null,
    val locationId: Int? = null,
    val reservationId: Int? = null,
    val bonusMeters: Float? = null,
    val isActive: Boolean? = null,
    val isBlocked: Boolean? = null,
    val blockReasonDescription: String? = null,
    val verificationStates: String? = null,
    val referralCode: String? = null,
    val paymentAuthorizationRequired: Boolean? = null,
    val paymentAuthorizationUrl: String? = null,
    val currentTime: Long? = null,
    val customerConsents: List<CustomerConsent>? = null,
    val accessToken: String? = null,
    val accessTokenV4: String? = null,
    val code: Int? = null
)
