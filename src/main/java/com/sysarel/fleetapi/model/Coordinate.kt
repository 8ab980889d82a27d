package com.sysarel.fleetapi.model

/**
 * Latitude and longitude as the strings the vehicle queries send.
 */
data class Coordinate(
    val latitude: String,
    val longitude: String
)
