/*
 * Request body for a helmet check: a type tag, the result and the reservation id.
 */
package com.sysarel.fleetapi.repository

data class HelmetCheckBody(
    val type: String,
    val result: Boolean,
    val reservationId: Long
)
