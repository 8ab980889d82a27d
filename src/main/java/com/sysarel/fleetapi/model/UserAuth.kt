package com.sysarel.fleetapi.model

/**
 * The v3 user with the v4 token of the same login.
 */
data class UserAuth(
    val user: User,
    val auth: Auth? = null
)
