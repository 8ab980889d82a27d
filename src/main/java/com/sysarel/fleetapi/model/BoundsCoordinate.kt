/*
 * A rectangle given by its southwest and northeast corners, both of them required.
 */
package com.sysarel.fleetapi.model

data class BoundsCoordinate(
    val southwest: Coordinate,
    val northeast: Coordinate
)
