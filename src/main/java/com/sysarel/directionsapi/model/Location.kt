package com.sysarel.directionsapi.model

/**
 * One point of a route, in degrees.
 */
data class Location(val latitude: Double, val longitude: Double)
