package com.sysarel.fleetapi

import okhttp3.logging.HttpLoggingInterceptor

/**
 * valueOf is case-sensitive and throws IllegalArgumentException for any name that is not a Level.
 */
object BuildConfig {
    /**
     * Level of the HTTP log that ApiModule's client writes; a system property `fleet.api.log` (BASIC,
     * HEADERS, BODY) raises it.
     */
    @JvmField
    val LOG_LEVEL: HttpLoggingInterceptor.Level =
        HttpLoggingInterceptor.Level.valueOf(System.getProperty("fleet.api.log") ?: "NONE")
}
