package com.sysarel.fleetapi.model

import java.io.Serializable

/**
 * A city the fleet serves, with its support contacts and its latest terms.
 */
data class Location(
    val locationId: Int = 0,
    val title: String = "",
    val description: String = "",
    val address: String = "",
    val zipCode: String = "",
    val city: String = "",
    val imageURL: String = "",
    val type: String = "",
    val supportPhoneNumber: String = "",
    val supportMail: String = "",
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val acceptTermsRequired: Int? = null,
    val showInLocationSelector: Int? = null,
    val isDefault: Int? = null,
    val latestTerms: List<LatestTerms> = emptyList()
) : Serializable
