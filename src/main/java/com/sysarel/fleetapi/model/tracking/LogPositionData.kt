/*
 * A latitude and longitude pair; userId stays null unless it is given.
 */
package com.sysarel.fleetapi.model.tracking

data class LogPositionData(
		val lat: Double,
		val lon: Double,
		val userId: Long? = null
)
