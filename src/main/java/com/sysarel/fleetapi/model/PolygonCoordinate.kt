/*
 * One polygon point with an optional index and nullable latitude and longitude.
 */
package com.sysarel.fleetapi.model

data class PolygonCoordinate(
    val index: Int? = null,
    val lat: Double? = null,
    val lon: Double? = null
)
