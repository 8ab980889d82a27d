/*
 * A polygon given as a list of points; isCutout defaults to false and the list to empty.
 */
package com.sysarel.fleetapi.model

data class Polygon(
    val isCutout: Boolean = false,
    val coordinates: List<PolygonCoordinate> = emptyList()
)
